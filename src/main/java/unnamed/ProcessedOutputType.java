/*
 * Two output forms: a Base64 string or a file URI.
 */
package unnamed;

public enum ProcessedOutputType {
	BASE64,
	FILE_URI
}
