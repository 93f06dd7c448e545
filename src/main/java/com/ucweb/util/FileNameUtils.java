/*
 * Static helpers for file names and small string tasks: picking a name not yet taken in a
 * directory, formatting byte sizes, checking or removing characters not allowed in names, and
 * taking a name from a URL path, a query parameter or a Content-Disposition header. The header
 * path turns the filename value into bytes by Base64 or percent decoding, guesses UTF-8 or GBK
 * with isUtf8 and isGbk, then cuts the name at its first disallowed character.
 */
package com.ucweb.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtils {
 private static final String TAG = FileNameUtils.class.getSimpleName();
 public static String format(String fmt, String fileName) {
  return String.format(fmt, fileName);
 }

 /**
  * Inserts "(digit)" before the last dot, or at the end when there is no dot, raising digit until
  * no such file exists in dir; a digit of 1 or less tries the bare name. Example: "a.txt" with
  * digit 1, when a.txt exists, gives "a(2).txt" if that is free.
  */
 public static String uniqueFileName(String fileName, String dir, int digit) {
  int cursor = 0;
  StringBuilder ext = null;
  String name;
  File f;
  while (true) {
   cursor = fileName.lastIndexOf(".");
   int len = fileName.length();
   if (cursor != -1) {
    ext = new StringBuilder(fileName.substring(cursor, len));
   } else {
    cursor = len;
    ext = new StringBuilder();
   }
   if (digit > 1) {
    ext.insert(0, "(" + Integer.toString(digit) + ")");
   }
   name = fileName.substring(0, cursor) + ext.toString();
   f = new File(dir, name);
   if (!f.exists()) {
    break;
   }
   digit++;
  }
  fileName = name;
  return fileName;
 }

 /**
  * Uses 1024-based units and the "#.##" pattern, so at most two decimals with trailing zeros
  * dropped: 1536 gives "1.5KB", 1048576 gives "1MB". Negative sizes give "0" with no unit.
  */
 public static String formatFileSize(long size) {
  String result = "0";
  Double doubleValue = size * 1.0;
  DecimalFormat df = new DecimalFormat("#.##");
  if (doubleValue < 0.0) {
   result = "0";
  } else if (doubleValue < 1024.0) {
   result = df.format(doubleValue);
   result = df.format(doubleValue) + "B";
  } else if (doubleValue < 1048576.0) {
   result = df.format(doubleValue / 1024.0) + "KB";
  } else if (doubleValue < 1073741824.0) {
   result = df.format(doubleValue / 1024.0 / 1024.0) + "MB";
  } else {
   result = df.format(doubleValue / 1024.0 / 1024.0 / 1024.0) + "GB";
  }
  return result;
 }

 public static boolean hasInvalidFileNameChar(String path) {
  boolean result = false;
  char invalidChar[/* 9 */] = {'\\', '/', '*', '?', '"', 60, '>', '|', 58};
  // The inner break only stops checking the current character; the outer loop runs on, but result
  // stays true once any character matched.
  for (int i = 0; i < path.length(); ++i) {
   for (int j = 0; j < invalidChar.length; ++j) {
    if (path.charAt(i) == invalidChar[j]) {
     result = true;
     break;
    }
   }
  }
  return result;
 }

 public static String removeInvalidFileNameChars(String fileName) {
  String invalidChar[/* 9 */] = {"\\", "/", "*", "?", "\"", "<", ">", "|", ":"};
  String result = fileName;
  for (int i = 0; i < invalidChar.length; ++i) {
   result = result.replace(invalidChar[i], "");
  }
  return result;
 }

 public static String nullToEmpty(String s) {
  String result = s;
  if (result == null) {
   result = "";
  }
  return result;
 }

 /**
  * Takes the path text after the last '/', or after the last '\\' only when there is no '/': a
  * path of /x/b.apk gives "b.apk". An empty URL or path, or a path without a separator, gives
  * "download"; a path ending in '/' gives "".
  */
 public static String getFileNameFromUrl(String url) {
  String fileName = "download";
  if (!TextUtils.isEmpty(url)) {
   Uri uri = Uri.parse(url);
   String path = uri.getPath();
   if (!TextUtils.isEmpty(path)) {
    int lastIndexOfDiv1 = path.lastIndexOf('/');
    int lastIndexOfDiv2 = path.lastIndexOf('\\');
    if (lastIndexOfDiv1 < 0 && lastIndexOfDiv2 >= 0) {
     lastIndexOfDiv1 = lastIndexOfDiv2;
    }
    if (lastIndexOfDiv1 >= 0) {
     lastIndexOfDiv1++;
     fileName = path.substring(lastIndexOfDiv1);
    }
   }
  }
  return fileName;
 }

 public static String toWideString(CharSequence seq) {
  // Each char is followed by a '\0' char, so "ab" becomes a, \0, b, \0 and the result is twice the
  // input length.
  StringBuffer sb = new StringBuffer(seq.length() * 2);
  for (int i = 0, iT = seq.length(); i < iT; ++i) {
   sb.append(seq.charAt(i));
   sb.append('\0');
  }
  return sb.toString();
 }

 public static boolean isInteger(String s) {
  boolean result = false;
  try {
   Integer.parseInt(s);
   result = true;
  } catch (Exception e) {
   // nothing to
  }
  return result;
 }

 /**
  * outValue[0] is written only on success; a null or empty outValue throws inside the try and is
  * reported as false.
  */
 public static boolean tryParseInt(String s, int[] outValue) {
  boolean result = false;
  try {
   outValue[0] = Integer.parseInt(s);
   result = true;
  } catch (Exception e) {
   // nothing to
  }
  return result;
 }

 public static boolean isBlank(String s) {
  return (s == null) || (TextUtils.getTrimmedLength(s) == 0);
 }

 /**
  * Only the ' ' character counts, so a tab makes the result false; null and "" both give true.
  */
 public static boolean isSpacesOnly(String s) {
  if (s != null) {
   int length = s.length();
   for (int i = 0; i < length; ++i) {
    if (s.charAt(i) != ' ') {
     return false;
    }
   }
  }
  return true;
 }

 /**
  * With "," and "a,,b", keepEmptyString false gives [a, b] and true gives [a, , b].
  * trimInvalidString turns sections of spaces only into empty ones, which are then dropped unless
  * empty sections are kept. Null input gives an empty array.
  */
 public static String[] splitString(
     String s, String separator, boolean keepEmptyString, boolean trimInvalidString) {
  if (s == null) {
   return new String[0];
  }

  final int length = s.length();
  String section;
  ArrayList<String> al = new ArrayList<String>(32);
  // pos1 may equal length, so a trailing separator yields a final empty section.
  for (int pos1 = 0, pos2 = 0; pos1 <= length; pos1 = pos2 + Math.max(1, separator.length())) {
   pos2 = s.indexOf(separator, pos1);
   if (pos2 < 0) {
    pos2 = length;
   }
   section = s.substring(pos1, pos2);
   if (trimInvalidString && isSpacesOnly(section)) {
    section = "";
   }
   if (keepEmptyString || section.length() > 0) {
    al.add(section);
   }
  }

  String[] result = new String[al.size()];
  al.toArray(result);
  return result;
 }

 /**
  * Returns null for null or empty input, for an unsupported charset or bad Base64 text, or when a filename value
  * yields no bytes. Returns "" when no filename= parameter exists. A later filename parameter
  * replaces an earlier one.
  */
 public static String getFileNameFromContentDisposition(String contentDisposition) {
  if (contentDisposition == null || contentDisposition.length() == 0) {
   return null;
  }
  String fileName = "";
  // The header is split on every ';', including any inside quotes, and each part is checked on its
  // own.
  String[] parts = contentDisposition.split(";");
  for (String part : parts) {
   if (TextUtils.isEmpty(part)) {
    continue;
   }
   int pos = part.indexOf('=');
   if (-1 != pos) {
    String name = part.substring(0, pos).trim();
    // The trimmed name must equal "filename" ignoring case, so a "filename*" parameter is not
    // matched.
    if (name != null && name.length() != 0 && name.equalsIgnoreCase("filename")) {
     String value = part.substring(pos + 1, part.length()).trim();

     if (value.startsWith("\"") && value.endsWith("\"")) {
      value = value.substring(1, value.length() - 1);
     }

     // 修改过的文件名  编码解码  比较
     ArrayList<byte[]> valueList = new ArrayList<byte[]>();
     try {
      // Each "=?UTF-8?B?...?=" token followed by whitespace or the end is one chunk;
      // subSequence(10, length - 2) drops the 10-char prefix and the "?=" suffix. Bad Base64
      // throws IllegalArgumentException, which the outer catch turns into null.
      if (value.startsWith("=?UTF-8?B?") && value.endsWith("?=")) {
       Pattern p = Pattern.compile("=\\?UTF-8\\?B\\?.*?\\?=\\s|=\\?UTF-8\\?B\\?.*?\\?=$");
       Matcher m = p.matcher(value);
       while (m.find()) {
        String result = m.group().trim();
        valueList.add(Base64.decode(result.subSequence(10, result.length() - 2).toString().getBytes(), Base64.DEFAULT));
       }
      } else {
       String urlDecoderStr = "";
       String urlEncoderStr = "";

       try {
        // Percent decoding is kept only when re-encoding the decoded text reproduces the value,
        // ignoring case. "a%20b" decodes to "a b" and re-encodes to "a+b", which fails the first
        // test but passes the second once '+' becomes %20. A malformed escape leaves the raw
        // value.
        urlDecoderStr = URLDecoder.decode(value, "ISO_8859_1");
        urlEncoderStr = URLEncoder.encode(urlDecoderStr, "ISO_8859_1");
        if (value.equalsIgnoreCase(urlEncoderStr)) {
         value = urlDecoderStr;
        } else {
         String escapedValue = value.replace("!", "%21").replace("'", "%27");
         escapedValue = escapedValue.replace("(", "%28").replace(")", "%29");
         escapedValue = escapedValue.replace("~", "%7E");
         if (escapedValue.equalsIgnoreCase(urlEncoderStr.replace("+", "%20"))) {
          value = urlDecoderStr;
         }
        }
       } catch (IllegalArgumentException e) {
       }

       // ISO-8859-1 turns each char from 0 to 255 into one byte of that value, so the charset
       // guess below works on those bytes.
       valueList.add(value.getBytes("ISO_8859_1"));
      }
     } catch (UnsupportedEncodingException e) {
      return null;
     } catch (IllegalArgumentException e) {
      return null;
     }

     if (valueList.size() <= 0) {
      return null;
     }
     StringBuilder fileNameBuilder = new StringBuilder();
     try {
      for (byte[] bytes : valueList) {
       String decodedFileNamePart = "";
       // Bytes that pass isUtf8 are read as UTF-8; every other chunk is read as GBK, whether or
       // not isGbk accepts it.
       if (isUtf8(bytes)) {
        decodedFileNamePart = new String(bytes, "UTF-8");
       } else if (isGbk(bytes)) {
        decodedFileNamePart = new String(bytes, "GBK");
       } else {
        decodedFileNamePart = new String(bytes, "GBK");
       }

       if (decodedFileNamePart.startsWith("\"") && decodedFileNamePart.endsWith("\"")) {
        decodedFileNamePart = decodedFileNamePart.substring(1, decodedFileNamePart.length() - 1);
       }
       fileNameBuilder.append(decodedFileNamePart);
      }
     } catch (UnsupportedEncodingException e) {
      return null;
     }
     fileName = fileNameBuilder.toString();
    }
   }
  }

  // The name is cut at the first disallowed character, not cleaned: "a:b.txt" gives "a".
  String newFileName = fileName.trim();
  String badChars = "/:*?\"<>|\r\n\\";
  for (int i = 0; i < newFileName.length(); ++i) {
   if (badChars.indexOf(newFileName.charAt(i)) >= 0) {
    return newFileName.substring(0, i);
   }
  }
  return newFileName;
 }

 /**
  * The lead byte's high bits give a sequence length from 1 to 6, each following byte must lie in
  * 0x80..0xBF, and the result is true only when the last sequence ends exactly at the array end,
  * including not running past it.
  */
 private static boolean isUtf8(byte[] bytes) {
  if (bytes == null || bytes.length == 0) {
   return false;
  }
  int length = bytes.length;
  int utf8Bytes = 0;
  int i = 0;
  while (true) {
   int firstByte = bytes[i] & 0xFF;
   if ((firstByte & 0x80) == 0) {
    utf8Bytes = 1;
   } else if ((firstByte & 0xC0) != 0xC0) {
    utf8Bytes = 0;
   } else if ((firstByte & 0xE0) == 0xC0) {
    utf8Bytes = 2;
   } else if ((firstByte & 0xF0) == 0xE0) {
    utf8Bytes = 3;
   } else if ((firstByte & 0xF8) == 0xF0) {
    utf8Bytes = 4;
   } else if ((firstByte & 0xFC) == 0xF8) {
    utf8Bytes = 5;
   } else if ((firstByte & 0xFE) == 0xFC) {
    utf8Bytes = 6;
   } else {
    utf8Bytes = 0;
   }

   if (utf8Bytes == 0) {
    return false;
   }
   if (i + utf8Bytes > length) {
    return false;
   }
   // continuation bytes still to be checked for this sequence
   int remaining = utf8Bytes;
   if (remaining == 6) {
    int nextByte = bytes[i + 5] & 0xFF;
    if (nextByte < 0x80 || nextByte > 0xBF) {
     return false;
    }
    --remaining;
   }
   if (remaining == 5) {
    int nextByte = bytes[i + 4] & 0xFF;
    if (nextByte < 0x80 || nextByte > 0xBF) {
     return false;
    }
    --remaining;
   }
   if (remaining == 4) {
    int nextByte = bytes[i + 3] & 0xFF;
    if (nextByte < 0x80 || nextByte > 0xBF) {
     return false;
    }
    --remaining;
   }
   if (remaining == 3) {
    int nextByte = bytes[i + 2] & 0xFF;
    if (nextByte < 0x80 || nextByte > 0xBF) {
     return false;
    }
    --remaining;
   }
   if (remaining == 2) {
    int nextByte = bytes[i + 1] & 0xFF;
    if (nextByte < 0x80 || nextByte > 0xBF) {
     return false;
    }
    --remaining;
   }
   // The count reaches 1 here for longer sequences too, so this tests their lead byte; only the
   // two-byte leads 0xC0 and 0xC1 fall in range, so 0xC0 0xAF is rejected.
   if (remaining == 1) {
    if (firstByte >= 0x80 && firstByte < 0xC2) {
     return false;
    }
   }

   if (i + utf8Bytes == length) {
    break;
   }
   i += utf8Bytes;
  }
  return true;
 }

 /**
  * Accepts bytes below 128 singly and pairs whose lead is 161..169 or 176..247 and whose second
  * byte is 161..254; any other lead, or a lead at the last index, gives false. Example: 0xB0 0xA1
  * gives true, 0xB0 alone false.
  */
 private static boolean isGbk(byte[] bytes) {
  if (bytes == null || bytes.length == 0) {
   return false;
  }
  int lastIndex = bytes.length - 1;
  int index = 0;
  while (true) {
   int firstByte = bytes[index] & 0xFF;
   if (firstByte < 128) {
    if (index >= lastIndex) {
     break;
    } else {
     ++index;
    }
   } else if (firstByte >= 128 && firstByte < 161) {
    return false;
   } else if (firstByte >= 161 && firstByte < 170) {
    if (index >= lastIndex) {
     return false;
    }
    int nextByte = bytes[index + 1] & 0xFF;
    if (nextByte >= 161 && nextByte <= 254) {
     if (index >= lastIndex - 1) {
      break;
     }
     index += 2;
    } else {
     return false;
    }
   } else if (firstByte >= 176 && firstByte < 248) {
    if (index >= lastIndex) {
     return false;
    }
    int nextByte = bytes[index + 1] & 0xFF;
    if (nextByte >= 161 && nextByte <= 254) {
     if (index >= lastIndex - 1) {
      break;
     }
     index += 2;
    } else {
     return false;
    }
   } else {
    return false;
   }
  }
  return true;
 }

 /**
  * Returns the text before its trailing digits: "file12" gives "file", "abc" comes back unchanged,
  * and an all-digit string gives null because the run starts at index 0.
  */
 public static String stripTrailingDigits(String textWithTrailingDigit) {
  String textWithoutDigit = null;
  if (null != textWithTrailingDigit) {
   Pattern pattern = Pattern.compile("\\d+$");
   Matcher matcher = pattern.matcher(textWithTrailingDigit);
   if (matcher.find()) {
    int insertpos = matcher.start(); //文字后数字开始索引
    if (insertpos < textWithTrailingDigit.length() && insertpos > 0) {
     textWithoutDigit = textWithTrailingDigit.substring(0, insertpos);
    }
   } else {
    textWithoutDigit = textWithTrailingDigit;
   }
  }
  return textWithoutDigit;
 }

 /**
  * Finds the first run of chars in U+4E00..U+9FA5 followed by a space and returns everything
  * before that space, keeping the run; insertpos moves from the run start to the space. Without a
  * match the text is returned unchanged.
  */
 public static String truncateBeforeChinese(String textBeforChinese) {
  String textWithoutChinese = null;
  if (null != textBeforChinese) {
   Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+ ");
   Matcher matcher = pattern.matcher(textBeforChinese);
   if (matcher.find()) {
    int insertpos = matcher.start();
    String chineseTxt = matcher.group();
    if (chineseTxt != null && chineseTxt.length() > 1) {
     insertpos += (chineseTxt.length() - 1);
    }
    if (insertpos < textBeforChinese.length() && insertpos > 0) {
     textWithoutChinese = textBeforChinese.substring(0, insertpos);
    }
   } else {
    textWithoutChinese = textBeforChinese;
   }
  }
  return textWithoutChinese;
 }
 /**
  * 获取url中的filename参数
  */
 public static String getFileNameParam(String url) {
  int startPos = 0;
  try {
   // The whole URL is decoded before splitting, so an encoded '&' or '?' inside a value acts as a
   // separator.
   url = URLDecoder.decode(url, "UTF-8");
  } catch (Exception e) {
   return null;
  }
  startPos = url.indexOf("?");
  // A '?' at index 0 is ignored; the first parameter starting exactly with "filename=",
  // case-sensitive, wins.
  if (startPos > 0) {
   url = url.substring(startPos + 1, url.length());
   String[] params = url.split("&");
   for (int i = 0; i < params.length; i++) {
    if (params[i].startsWith("filename=")) {
     return params[i].substring("filename=".length(), params[i].length());
    }
   }
  }
  return null;
 }

}
