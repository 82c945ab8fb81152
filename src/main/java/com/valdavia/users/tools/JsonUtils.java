/*
 * Parses a response JSON string with fastjson into a GeneralResultBean whose payload type is
 * supplied at runtime by clss.
 */
package com.valdavia.users.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdavia.users.beans.GeneralResultBean;

/**
 * json工具
 */
public class JsonUtils {
	
	/**
	 * 解析通用格式的返回JSON
	 */
	public static <T> GeneralResultBean<T> parseGeneralResult(String json, Class<T> clss) {
		GeneralResultBean<T> result = JSON.parseObject(json, new TypeReference<GeneralResultBean<T>>(clss) {});
		return result ;
	}
}
