package com.framework.core.base;

import java.util.HashMap;

/**
 * 具备接受到服务器处理返回实现功能的接口
 */
public interface ResponseHandler {

	/**
	 * 错误处理
	 */
	void doError(int errorCode);

	/*
	 * 处理请求
	 * 
	 * @param requestId 请求的ID
	 * 
	 * @param errorCode 错误码（0为成功）
	 * 
	 * @param info 错误信息描述
	 */

	void preprocResponse(int requestId, int errorCode, String info);

	/**
	 * 设置调用回应
	 * 
	 * @param requestId 请求的ID
	 * 
	 * @param result 结果
	 * 
	 * @param input 返回的数据
	 */
	void setupResponse(int requestId, int result, HashMap input);
}
