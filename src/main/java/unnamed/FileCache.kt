/*
 * Stores objects as one text file per key in selfDir, encoding and decoding through the
 * StringCodec. A missing file reads as null, a null value deletes the entry, and clear removes the
 * directory tree. Construction moves an existing cache directory to selfDir, or else creates
 * selfDir.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class FileCache(
	context: String,
	cache: File,
	val selfDir: File,
	val serializer: StringCodec,
	cacheFactory: HttpCallbackHelper,
) : ObjectCache {
	override fun <T> get(type: Class<T>, key: String): T? {
		val file: File = fileFor(key)
		if (!file.exists()) {
			return null
		}
		return try {
			val content: String = FileReader(file).use { reader -> reader.readText() }
			serializer.decode(type, content)
		} catch (e: FileNotFoundException) {
			null
		}
	}

	override fun <T> put(type: Class<T>, key: String, value: T?) {
		if (value == null) {
			val file: File = fileFor(key)
			file.delete()
			return
		}
		try {
			val file: File = fileFor(key)
			FileWriter(file).use { writer -> writer.write(serializer.encode(type, value)) }
		} catch (e: IOException) {
			// ignored
		}
	}

	fun fileFor(key: String): File {
		// A missing directory is created first; otherwise a listed file whose name is exactly the
		// key is reused.
		if (!selfDir.isDirectory) {
			selfDir.mkdirs()
			return File(selfDir.path, key)
		}
		val files: Array<File>? = selfDir.listFiles()
		return files?.firstOrNull { pf -> pf.name == key } ?: File(selfDir.path, key)
	}

	override fun clear() {
		deleteRecursively(selfDir)
	}

	override fun remove(key: String) {
		val file = fileFor(key)
		if (file.exists()) {
			file.delete()
		}
	}

	companion object {
		/**
		 * Delete the directory and files. Do the same for the subdirectories.
		 */
		fun deleteRecursively(f: File) {
			if (!f.isDirectory) {
				f.delete()
				return
			}

			f.listFiles()?.let {
				for (entry in it) {
					deleteRecursively(entry)
				}
			}

			// Runs after the children are gone, since File.delete fails on a non-empty directory.
			f.delete()
		}
	}

	init {
		if (cache.isDirectory) {
			// Move an existing cache directory to the new location
			cache.renameTo(selfDir)
		} else if (!selfDir.isDirectory) {
			selfDir.mkdirs()
		}
	}
}
