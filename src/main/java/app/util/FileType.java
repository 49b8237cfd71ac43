/*
 * Categories returned by FileUtils.getFileType from a file name's extension.
 */
package app.util;

public enum FileType
{
    IMAGE_TYPE, AUDIO_TYPE, VIDEO_TYPE, HTML_TYPE, TEXT_TYPE, PDF_TYPE, APK_TYPE, ALL_TYPE, OTHER_TYPE, UNKNOWN_TYPE
}
