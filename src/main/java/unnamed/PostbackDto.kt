package unnamed

import kotlinx.serialization.Serializable as SerializableAnnotation

/**
 * This is a serializable payload holding only actionId, which alone decides equality.
 */
@SerializableAnnotation
data class PostbackDto(val actionId: String)
