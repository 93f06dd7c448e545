/*
 * The two outcomes of getTrackInfo: an unrecognized error or an I/O error.
 */
package com.MelvaLor.media;

public enum VideoError
{
	/**
	 * 无法识别的错误
	 */
	UNKNOWN,
	/**
	 * 无效的数据源
	 */
	IO_ERROR;
}
