package com.fendafen.android.hlw.xutils.util;

/** WebService 返回值的整理 */
public class CharsetUtils {

	/*************************
	 * @MethodName: OfJsonSTR
	 * @Description: 空值（null、""、"null"、"anyType{}"）按类型换成 "" 或 "0"，其余原样返回
	 * @param value 返回的字符串
	 * @param type "String"、"int"、"Double"、"double"、"float"
	 * @return String 不会为 null
	***********************/
	public static String OfJsonSTR(String value, String type) {
		if (value == null || value.isEmpty() || value.equals("null") || value.equals("anyType{}")) {
			if (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("double") || type.equalsIgnoreCase("float")) {
				return "0";
			}
			return "";
		}
		return value;
	}
}
