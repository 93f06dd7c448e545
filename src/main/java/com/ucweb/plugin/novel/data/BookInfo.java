/*
 * Plain record of one book row, filled by NovelRepository.toBookInfo; isVisible is never set there
 * and stays false.
 */
package com.ucweb.plugin.novel.data;

public final class BookInfo {
	public int bookId;
	public String title;
	public String author;
	public String coverUrl;
	public int status;
	public boolean isDownloaded;
	public boolean isVisible = false;
	public boolean isSerial;
	public final boolean isFinished() {
		return this.status == 2; 
	}
	public boolean isSelected;
}
