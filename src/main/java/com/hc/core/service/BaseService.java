/*
 * Declares an empty public class with no fields or methods.
 */
package com.hc.core.service;

public  class BaseService {
	
}
