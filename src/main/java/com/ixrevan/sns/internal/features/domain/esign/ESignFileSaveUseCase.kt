/*
 * Fetches a document's bytes through the repository and writes them to a named file in the given
 * directory on the IO dispatcher. Errors while creating the directory, fetching or writing come
 * back as a failed Result and are not thrown.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.common.StreamCopier
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ESignFileSaveUseCase {
    suspend fun saveFile(directory: File, repository: ApplicantRepositoryContract, documentId: Int, filename: String): Result<File> {
        return try {
            withContext(Dispatchers.IO) {
                // The return value is ignored, so an existing directory is fine; if the directory
                // cannot be created, opening the output stream below throws and becomes a failure.
                directory.mkdirs()
                val file = File(directory, filename)

                val impl = repository as ApplicantRepositoryImpl
                val bytes = impl.performAction(documentId)
                // Opening the output stream truncates any file already at that name, and the
                // copier's boolean result decides success.
                val success = StreamCopier.copy(bytes.inputStream(), file.outputStream())
                if (success) {
                    Result.success(file)
                } else {
                    Result.failure(SNSGeneralException("Error saving file"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
