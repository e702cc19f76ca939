/*
 * An eager singleton: the only instance is made when the class loads, and the private constructor
 * keeps any other instance from being made.
 */
package com.hc.core.web.token;

/**
 * 防表单重复提交令牌处理（单例）
 */
public class TokenProcessor {
	private static final TokenProcessor instance = new TokenProcessor();

	private TokenProcessor() {
	}

	public static TokenProcessor getInstance() {
		return instance;
	}
}
