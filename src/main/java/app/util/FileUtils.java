/*
 * File helpers: reading a whole file into memory, turning a byte count into a readable size,
 * finding a free numbered file name, and classifying a name by its extension into FileType. Each
 * method is static and works independently of the others.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FileUtils
{
	/**
	 * Doubles, so dividing a long size by them in formatFileSize keeps the fractional part.
	 */
	public static double BYTES_PER_GB = 1073741824;  // pow((double)1024, (double)3);
	public static double BYTES_PER_MB = 1048576;   // pow((double)1024, (double)2);
	public static double BYTES_PER_KB = 1024;      // 2 ^ 10

	/**
	 * Returns null for a null or empty path or an unopenable file; an empty file yields a
	 * zero-length array.
	 */
	public static byte[] readFileBytes(String path)
	{
		byte[] ret = null;

		if (path != null && path.length() != 0)
		{
			File file = new File(path);

			FileInputStream fis = null;

			try
			{
				fis = new FileInputStream(file);

				ByteArrayOutputStream baos = null;

				try
				{
					baos = new ByteArrayOutputStream();

					byte[] buf = new byte[5 * 1024];

					int len = 0;

					do
					{
						len = fis.read(buf);

						if (len > 0)
						{
							baos.write(buf, 0, len);
						}
					}
					while (len > 0);

					ret = baos.toByteArray();

					baos.flush();

					baos.close();
				}
				catch (Exception ex)
				{
					if (baos != null)
					{
						try
						{
							baos.close();
						}
						catch (Exception exx)
						{}
					}
				}

				fis.close();
			}
			catch (Exception ex)
			{
				ret = null;
			}
			finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					}
					catch (Exception ex)
					{}
				}
			}
		}

		return ret;
	}

	/**
	 * Uses the largest unit reached with at most two decimals: 1536 gives 1.5 KB, 1000000 gives
	 * 976.56 KB; under 1024, negatives included, it prints whole bytes like 512 Bytes.
	 */
	public static String formatFileSize(long size)
	{
		String strKb = null;

		if (size >= BYTES_PER_GB)
		{
			NumberFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(2);

			strKb = format.format(size / BYTES_PER_GB) + " GB";
		}
		else if (size >= BYTES_PER_MB)
		{
			NumberFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(2);

			strKb = format.format(size / BYTES_PER_MB) + " MB";
		}
		else if (size >= BYTES_PER_KB)
		{
			NumberFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(2);

			strKb = format.format(size / BYTES_PER_KB) + " KB";
		}
		else
		{
			strKb = String.format("%d Bytes", size);
		}
		return strKb;
	}

	/**
	 * Returns a file name that does not exist yet by appending a number, e.g.  a(1).txt  a(2).txt
	 */
	public static String uniqueFileName(String fileName)
	{
		File f = new File(fileName);

		if (f.exists())
		{
			String prefixName = "";
			String subfixName = "";

			// Splits at the last dot so the number lands before the extension; without a dot it is
			// appended at the end.
			int pos = fileName.lastIndexOf(".");

			if (pos != -1)
			{
				prefixName = fileName.substring(0, pos);
				subfixName = fileName.substring(pos);
			}
			else
			{
				prefixName = fileName;
			}

			int num = 1;
			boolean isNeedUnique = true;

			// With a.txt and a(1).txt taken, a(2) is the first free name, num ends at 3 and num -
			// 1 yields a(2).txt; once 99 names are taken the loop stops and returns a(99)
			// regardless.
			do
			{
				f = new File(prefixName + "(" + num + ")" + subfixName);

				isNeedUnique = f.exists();
				num++;
			}
			while (isNeedUnique && num <= 99);

			fileName = prefixName + "(" + (num - 1) + ")" + subfixName;
		}

		return fileName;
	}

	/**
	 * The text after the last dot, lowercased, decides the type, so photo.JPG is IMAGE_TYPE; null
	 * or dotless names give UNKNOWN_TYPE and other extensions, even an empty one, give OTHER_TYPE.
	 */
	public static FileType getFileType(String fileName)
	{
		FileType type = FileType.UNKNOWN_TYPE;

		if (fileName != null && fileName.contains("."))
		{
			String ext = fileName.substring(fileName.lastIndexOf(".") + 1);

			ext = ext.toLowerCase();

			if (ext.equals("jpg") ||
				ext.equals("jpeg") ||
				ext.equals("gif") ||
				ext.equals("png") ||
				ext.equals("bmp"))
			{
				type = FileType.IMAGE_TYPE;
			}
			else if (ext.equals("mp3") ||
					 ext.equals("wav") ||
					 ext.equals("amr") ||
					 ext.equals("mid"))
			{
				type = FileType.AUDIO_TYPE;
			}
			else if (ext.equals("3gp") ||
					 ext.equals("mkv") ||
					 ext.equals("mp4"))
			{
				type = FileType.VIDEO_TYPE;
			}
			else if (ext.equals("htm") ||
					 ext.equals("html"))
			{
				type = FileType.HTML_TYPE;
			}
			else if (ext.equals("txt"))
			{
				type = FileType.TEXT_TYPE;
			}
			else if (ext.equals("pdf"))
			{
				type = FileType.PDF_TYPE;
			}
			else if (ext.equals("apk"))
			{
				type = FileType.APK_TYPE;
			}
			else
			{
				type = FileType.OTHER_TYPE;
			}
		}

		return type;
	}

}
