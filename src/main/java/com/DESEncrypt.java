/*
 * Encrypts strings with DES into MIME Base64 text and decrypts them back. The constructor calls
 * init, which builds the key, the Cipher and the Base64 encoder and decoder once. Encrypt and
 * decrypt then share that one Cipher, setting its mode again on each call. Failures are printed,
 * and the method returns null instead of throwing.
 */
package com;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import java.util.Base64;

public class DESEncrypt {
	private static final long serialVersionUID = 1L;
	private static DESEncrypt m_instance = null;
	private String Algorithm = null; // 定义 加密算法
	private SecretKey deskey = null; // SecretKey 负责保存对称密钥
	private Cipher cipher = null; // Cipher负责完成加密或解密工作
	private Base64.Encoder base64encoder = null; // 该类主要用来保存byte[]密文
	private Base64.Decoder base64decoder = null; // 该类主要用来还原byte[]密文

	/**
	 * Creates one shared instance on the first call and returns that same object afterwards; the
	 * public constructor can still create separate instances.
	 */
	public static DESEncrypt getInstance() {
		if (m_instance == null) {
			m_instance = new DESEncrypt();
		}
		return m_instance;
	}

	/**
	 * @instructions 构造函数,创建加密算法字符串对象并初始化
	 */
	public DESEncrypt() {
		init();
	}

	/**
	 * @instructions 创建密钥对象并初始化
	 */
	private void init() {
		// 1.加密算法
		Algorithm = "DES";
		// A failure here is only printed and leaves the later fields null, so encrypt and decrypt
		// would then return null through their own catch blocks.
		try {
			//先使用SecretKeyFactory.getInstance创给一个获得密钥对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(Algorithm);
			byte[] keyData = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
			
			//再使用生成的key创建一个DESKeySpec对象
			DESKeySpec keySpec =  new DESKeySpec(keyData);
			
			
			//调研SecretKeyFactory的generateSecert根据DESkeySecpe创给服务器的密钥
			deskey = keyFactory.generateSecret(keySpec);
			// 2.生成对象实例
			cipher = Cipher.getInstance(Algorithm);
			// 3.生成base64编码、解码对象实例
			base64encoder = Base64.getMimeEncoder();
			base64decoder = Base64.getMimeDecoder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @instructions 将以指定byte数组和key对数据加密
	 * @param strMing
	 * @return
	 */
	public String encrypt(String strMing) {
		String res = null;
		// Cipher类为加密和解密提供密码功能
		// 设置加密模式，并设置密钥，即根据key的内容来对要加密的东西来加密
		try {
			// The Cipher is shared with decrypt, which switches it to decrypt mode, so it must be
			// set to encrypt mode again on every call.
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			// 执行加密操作
			byte[] cipherByte = cipher.doFinal(strMing.getBytes());
			// 使用base64编码，将加密后的数据转换为字符串
			res = base64encoder.encodeToString(cipherByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * @instructions 将以指定byte数组和key对数据解密(DES算法)
	 * @param strMi
	 * @return
	 */
	public String decrypt(String strMi) {
		String res = null;
		try {
			// 对密文进行编码还原(还原后的也是被加密过的字符)
			byte[] data = base64decoder.decode(strMi);
			// 设置解密模式，并设置密钥，即根据key的内容来对要解密的东西来解密
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			byte[] clearByte = cipher.doFinal(data);
			// Plaintext bytes use the platform default charset in both directions, so text only
			// round-trips when encrypt and decrypt run with the same default.
			res = new String(clearByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * @instructions 将byte数组转换为以冒号分隔的大写十六进制字符串
	 * @param bytes
	 * @return
	 */
	public String byte2hex(byte[] bytes) {
		String hs = "";
		String stmp = "";
		// Example: bytes {10, -1} give "0a" and "ff", joined as "0A:FF"; an empty array returns an
		// empty string.
		for (int n = 0; n < bytes.length; n++) {
			stmp = (Integer.toHexString(bytes[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
			if (n < bytes.length - 1)
				hs = hs + ":";
		}
		return hs.toUpperCase();
	}
	
	public static void kao(){
		DESEncrypt my = new DESEncrypt();
		System.out.println(my.decrypt("Yq2cdkuQjnhr6HtOFBigrA=="));
	}
}
