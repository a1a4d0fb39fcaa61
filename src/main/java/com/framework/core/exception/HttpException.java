/*
 * Exception that can carry an integer code with the usual message and cause; constructors without
 * a code leave it at 0.
 */
package com.framework.core.exception;

public class HttpException extends BaseException{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 when no code is passed, so a code of 0 cannot be told apart from no code.
	 */
	private int exceptionCode;
	
	public HttpException(){
		super();
	}
	
	public HttpException(String message){
		super(message);
	}
	
	public HttpException(String message, Throwable cause){
		super(message, cause);
	}
	
	public HttpException(Throwable cause){
		super(cause);
	}
	
	public HttpException(int exceptionCode){
		super();
		this.exceptionCode = exceptionCode;
	}
	
	public HttpException(int exceptionCode, String message){
		super(message);
		this.exceptionCode = exceptionCode;
	}
	
	public HttpException(int exceptionCode, String message, Throwable cause){
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}
	
	public HttpException(int exceptionCode, Throwable cause){
		super(cause);
		this.exceptionCode = exceptionCode;
	}
	
	/**
	 * Returns the code from construction; it cannot be changed afterwards.
	 */
	public int getExceptionCode(){
		return this.exceptionCode;
	}
}
