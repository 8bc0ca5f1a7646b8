package util.net;

import java.io.File;

/**
 * One file part of a multipart upload (NetTool.upload).
 */
public class FormFile {
	final String fileName;
	final File file;
	final String parameterName;
	final String contentType;

	/**
	 * @param contentType null means application/octet-stream
	 */
	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
	}
}
