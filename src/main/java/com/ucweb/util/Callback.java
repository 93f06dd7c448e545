package com.ucweb.util;

/**
 * 用于异步回调的简单的回调类。
 */
public interface Callback<K> {
	/**
	 * 通过此回调返回所请求的数据。
	 */
	void accept(K data);
}
