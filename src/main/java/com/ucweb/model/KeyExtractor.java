package com.ucweb.model;

/**
 * Extracts a comparison key from a data item.
 *
 * @param <I> 数据项类型
 * @param <K> 附加参数类型
 */
public interface KeyExtractor<I, K>
{
	/**
	 * The key is returned as Comparable<?>, so the caller must know the concrete key type to
	 * compare keys.
	 */
	Comparable<?> extractKey(I item, K aTemp);
}
