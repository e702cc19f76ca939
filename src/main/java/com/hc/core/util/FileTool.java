/*
 * Copies one file to another through NIO channels and reports how many milliseconds the copy took.
 */
package com.hc.core.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 */
public class FileTool {

	/**
	 * 用FileChannel复制文件，返回耗时(毫秒)
	 */
	public static long forChannel(String src, String dst) throws IOException {
		long start = System.currentTimeMillis();
		// The nested try blocks close both channels even if opening the output or the transfer
		// fails; closing a channel also closes its stream.
		FileChannel in = new FileInputStream(src).getChannel();
		try {
			FileChannel out = new FileOutputStream(dst).getChannel();
			try {
				// transferTo may move fewer bytes than asked, so the loop adds each return to pos
				// until size bytes are copied. An empty source still creates dst.
				long pos = 0, size = in.size();
				while (pos < size) pos += in.transferTo(pos, size - pos, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return System.currentTimeMillis() - start;
	}
}
