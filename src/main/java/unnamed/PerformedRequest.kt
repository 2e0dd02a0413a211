package unnamed

/** A performed request together with its metadata. */
data class PerformedRequest(
  val metadata: Any?,

  val request: HttpRequest
)
