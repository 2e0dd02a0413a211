/*
 * Each instance pairs a payload with a tag byte, and invoke casts the payload to the type that tag
 * expects, runs one action and returns Unit or a value read from it. Tags 0 to 28 have their own
 * branches, and every other tag value, negative ones included, reaches the final else branch. Most
 * branches are one or two calls on the payload; tag 7 is a two-pass BitmapFactory decode that
 * reads bounds and EXIF orientation, chooses config and scaling, decodes, then flips or rotates
 * the pixels into a drawable. A payload that does not match its tag makes the cast throw
 * ClassCastException.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import coil.compose.AsyncImagePainter
import com.velrilio.trading.R
import java.util.ArrayList
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView
import zendesk.ui.android.common.button.ButtonView
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView
import zendesk.ui.android.conversation.articleviewer.articlecontent.ArticleContentView

// Runs one of several deferred actions on the payload, selected by the tag.
class RendererInitializer(
    @JvmField val payload: Any?,
    @JvmField val tag: Byte,
) : Function0<Any?> {
    /**
     * Some branches return null early: tag 7 when the scale ordinal is neither 0 nor 1 and j.f()
     * returns, and the else branch when qr9.h returns.
     */
    override fun invoke(): Any? {
        return when (tag.toInt()) {
            0 -> {
                // Tag 0 tries, in order, a plain URI action, a webview action and a message-unit
                // action, and invokes at most one of them; if none matches, nothing is called.
                val actionItem = payload as d7
                val agentAction = actionItem.c.d
                val uri = agentAction.b
                val messageUnitSid = agentAction.g
                val postback = agentAction.k
                val type = agentAction.d

                when {
                    // Uri action
                    uri != null && uri.isNotEmpty() && type != null && type != "WEBVIEW_MESSAGE_ACTION" -> {
                        // Any non-empty URI with a non-null type other than WEBVIEW_MESSAGE_ACTION
                        // goes to callback a, along with the type and postback.
                        actionItem.c.a.invoke(uri, type, postback)
                    }

                    // WebView action (only valid URL)
                    uri != null && uri.isNotEmpty() && type == "WEBVIEW_MESSAGE_ACTION" && URLUtil.isValidUrl(uri) -> {
                        // A webview action whose URL fails URLUtil.isValidUrl is not opened and
                        // falls through to the message-unit check.
                        actionItem.c.c.invoke(uri, agentAction.webViewParam, type, postback)
                    }

                    // Also reached for a non-empty URI with a null type; callback b receives the
                    // sid and agentAction.a.
                    messageUnitSid != null && messageUnitSid.isNotEmpty() -> {
                        actionItem.c.b.invoke(messageUnitSid, agentAction.a)
                    }
                }

                Unit
            }
            1 -> {
                lc4.a0(payload as tm)
                Unit
            }
            2 -> {
                val provider = payload as l98
                provider.N()
            }
            3 -> {
                // Tag 3: when payload.d is set, it invokes callback c and then f(); otherwise it
                // calls e() and reports g00.FAILED through callback b.
                payload as ArticleContentView
                if (payload.d != null) {
                    val content = payload.a
                    content.c.invoke()

                    payload.f()
                } else {
                    payload.e()
                    val loadingState = payload.a
                    loadingState.b.invoke(g00.FAILED)
                }
                Unit
            }
            4 -> {
                val coilImageState = payload as AsyncImagePainter
                // Tag 4 returns the current value of the painter's state r, which may be null.
                coilImageState.r.value as c34?
            }
            5 -> {
                val defaultZendeskStoreProvider = payload as fc0
                // Tag 5 reads the holder from c.value, gets the locale from its configuration via
                // b(), and wraps it in nf3.
                val configuration = (defaultZendeskStoreProvider.c.value as LocaleProviderHolder).a
                val locale = (configuration as sm).b()
                nf3(locale)
            }
            6 -> {
                // Tags 6 and 8 only cast the payload and return it, passing null through.
                payload as zr?
            }
            7 -> {
                // Tag 7 reads the source twice: a bounds-only pass, then a full decode whose
                // sample size, density and config are worked out in between.
                val imageRequest = payload as pf0

                // Decode the dimensions of the image.
                var options = BitmapFactory.Options()
                val request = imageRequest.b
                val imageSource = imageRequest.a
                val data = imageSource.h()
                val decodeEventListener = mf0(data)
                val source = du6(decodeEventListener)
                // With inJustDecodeBounds set, BitmapFactory fills outWidth, outHeight,
                // outMimeType and outConfig without allocating pixels; this pass reads source.g(),
                // and source itself is left for the final decode.
                options.inJustDecodeBounds = true
                val peekedSource = source.g()
                BitmapFactory.decodeStream(
                    cu6(peekedSource, 0), null, options)
                // Rethrows any exception held in decodeEventListener.b; the same check follows
                // each later read.
                decodeEventListener.b?.let { throw it }
                options.inJustDecodeBounds = false

                // Figure out if we need to transform this image. Also figure out what config to use.
                val outMimeType = options.outMimeType
                // EXIF data is read only for MIME types listed in yw2.a; any other type, or a null
                // type, gets kw2.c.
                val exifData = if (outMimeType != null && yw2.a.contains(outMimeType)) {
                    val exifInterface = sw2(tw2(cu6(source.g(), 0)))
                    val orientation = exifInterface.e(1, "Orientation")
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones, so they mark the
                    // image as flipped; the rotation angle comes from n().
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    kw2(exifInterface.n(), flipped)
                } else {
                    kw2.c
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                decodeEventListener.b?.let { throw it }

                options.inMutable = false
                val colorSpace = request.c
                val context = request.a
                val size = request.d
                colorSpace?.let { options.inPreferredColorSpace = it }
                options.inPremultiplied = request.h
                var config = request.b
                // A flip or rotation means a later redraw through a Canvas, so a missing or
                // HARDWARE config is replaced by ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // When request.g is set, JPEG output, which has no alpha, drops from 4 to 2 bytes
                // per pixel by using RGB_565.
                if (request.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose outConfig is RGBA_F16 keeps that config unless HARDWARE was
                // requested.
                options.inPreferredConfig =
                    if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                // Calculate the image's sample size, density, and its actual attributes.
                val metadata = imageSource.g()
                // For a b27 source with size ur7.c, nothing is sampled; the bitmap is scaled from
                // the source density metadata.f to the screen's densityDpi.
                if (metadata is b27 && size == ur7.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.f
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // Width and height swap for 90 and 270 degree rotations, so targets are
                    // compared against the image as displayed; for example, 4000x3000 rotated 90
                    // gives srcWidth 3000 and srcHeight 4000.
                    val srcWidth = if (rotationDegrees == 90 || rotationDegrees == 270) outHeight else outWidth
                    val srcHeight = if (rotationDegrees == 90 || rotationDegrees == 270) outWidth else outHeight
                    val scale = request.e
                    val dstWidth = if (size == ur7.c) srcWidth else l.e(size.a, scale)
                    val dstHeight = if (size == ur7.c) srcHeight else l.e(size.b, scale)

                    // The sample size is a power of two taken from the integer ratio: src
                    // 4000x3000 to dst 1000x1000 gives 4 and highestOneBit(3) = 2, so ordinal 0
                    // takes the min, 2, and ordinal 1 takes the max, 4.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSampleSize, heightSampleSize)
                        1 -> Math.max(widthSampleSize, heightSampleSize)
                        else -> {
                            j.f()
                            return null
                        }
                    }
                    // A target larger than the source gives a ratio of 0, and highestOneBit(0) is
                    // 0, so the sample size is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    val sampleSizeDouble = sampleSize.toDouble()
                    // This is the scale left after subsampling: with sample 2 the example becomes
                    // 2000x1500, so widthScale is 0.5 and heightScale is about 0.667; ordinal 0
                    // picks 0.667 and ordinal 1 picks 0.5.
                    val widthScale = dstWidth / (srcWidth / sampleSizeDouble)
                    val heightScale = dstHeight / (srcHeight / sampleSizeDouble)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> {
                            j.f()
                            return null
                        }
                    }
                    // With request.f set, upscaling is capped, so the result never exceeds its
                    // subsampled size.
                    if (request.f && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        // BitmapFactory scales by inTargetDensity / inDensity, so Int.MAX_VALUE
                        // takes one side and the other comes from scaleFactor; for example, 0.5
                        // gives inTargetDensity near 1.07e9 against Int.MAX_VALUE.
                        if (scaleFactor > 1.0) {
                            options.inDensity = i95.a(2.147483647E9 / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = i95.a(2.147483647E9 * scaleFactor)
                        }
                    }
                } else {
                    // Unknown bounds, meaning a zero or negative dimension, decode at full size
                    // with no scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // Decode the image's content.
                var bitmap2 = source.use {
                    BitmapFactory.decodeStream(
                        cu6(it, 0), null, options)
                }
                decodeEventListener.b?.let { throw it }

                var decodeResult: a72? = null
                // On a null bitmap the failure is reported through rc.v and decodeResult stays
                // null, so the branch yields null if rc.v returns.
                if (bitmap2 == null) {
                    // Treat null bitmaps as an error - BitmapFactory.decodeStream() returns null if
                    // the image data could not be decoded.
                    rc.v("BitmapFactory returned a null bitmap." +
                            " Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory)" +
                            " as it's not encoded as a valid image format.")
                } else  {
                    // Apply any necessary transformations
                    bitmap2.density = context.resources.displayMetrics.densityDpi

                    // Both transforms pivot on the bitmap's centre, flip first and rotation
                    // second, because postScale and postRotate apply in call order.
                    if (isFlipped || rotationDegrees > 0) {
                        // Create a new matrix with the correct transformations
                        val matrix = Matrix()

                        val centerX = bitmap2.width / 2f
                        val centerY = bitmap2.height / 2f

                        // First apply the flip transformation if needed
                        if (isFlipped) {
                            matrix.postScale(-1f, 1f, centerX, centerY)
                        }

                        // Then apply rotation if needed
                        if (rotationDegrees > 0) {
                            matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                        }

                        // Calculate the actual bounds of the transformed image
                        val rect = RectF(
                            0f, 0f,
                            bitmap2.width.toFloat(),
                            bitmap2.height.toFloat()
                        )
                        // Mapping the rectangle shows where the centred transform moves the image:
                        // a 400x200 bitmap rotated 90 maps to left 100, top -100, so the
                        // translation is dx -100, dy 100 and the image starts at the origin.
                        matrix.mapRect(rect)

                        // Adjust transform to account for negative coordinates
                        val dx = if (rect.left != 0f || rect.top != 0f) {
                            -rect.left
                        } else 0f
                        val dy = if (rect.left != 0f || rect.top != 0f) {
                            -rect.top
                        } else 0f

                        if (dx != 0f || dy != 0f) {
                            matrix.postTranslate(dx, dy)
                        }

                        // Create a new bitmap with the correct dimensions
                        val width = if (rotationDegrees == 90 || rotationDegrees == 270) {
                            bitmap2.height
                        } else {
                            bitmap2.width
                        }

                        val height = if (rotationDegrees == 90 || rotationDegrees == 270) {
                            bitmap2.width
                        } else {
                            bitmap2.height
                        }

                        // Width and height swap only for 90 and 270 degrees, so the 400x200
                        // example becomes 200x400; the source config is kept, or ARGB_8888 when it
                        // is null.
                        val newBitmap = Bitmap.createBitmap(
                            width,
                            height,
                            bitmap2.config ?: Bitmap.Config.ARGB_8888
                        )

                        // Draw the original bitmap into the new bitmap with the matrix
                        val canvas = Canvas(newBitmap)
                        // Draws with paint ww2.a; the source bitmap is then recycled, and bitmap2
                        // is pointed at the new one so only the redrawn copy is used afterwards.
                        canvas.drawBitmap(bitmap2, matrix, ww2.a)

                        // Recycle the original bitmap
                        bitmap2.recycle()

                        // Update the bitmap reference
                        bitmap2 = newBitmap
                    }

                    // Convert the resulting bitmap to a drawable.
                    val drawable = BitmapDrawable(context.resources, bitmap2)

                    // The second flag is true when the decode subsampled or density-scaled, which
                    // includes every pass through the b27 density branch.
                    decodeResult = a72(
                        drawable,
                        options.inSampleSize > 1 || options.inScaled
                    )
                }

                decodeResult
            }
            8 -> {
                payload as uw6?
            }
            9 -> {
                payload.let {
                    it as ButtonView
                    it.c.a.invoke()
                }
                Unit
            }
            10 -> {
                payload as m44
                val size1 = payload.size
                size1
            }
            11 -> {
                payload.let {
                    // Tag 11 hands the payload to its own callback c.
                    it as ez0
                    it.c.invoke(it)
                }
                Unit
            }
            12 -> {
                payload.let {
                    it as qf1
                    // Tags 12 and 13 call n on the payload with ah9.ACCOUNT and ah9.WATCHLIST
                    // respectively.
                    it.n(ah9.ACCOUNT)
                }
                Unit
            }
            13 -> {
                payload.let {
                    it as ih1
                    it.n(ah9.WATCHLIST)
                }
                Unit
            }
            14 -> {
                payload as ConnectionBannerView
                payload.a.a.invoke()
                Unit
            }
            15 -> {
                // Open an in-memory database
                (payload as y74).open(":memory:")
            }
            16 -> {
                payload as ConversationsListView
                // Tag 16 returns the list screen's RecyclerView, or null when no view with that id
                // is in its hierarchy.
                val conversationsListScreenRecyclerView =
                    payload.findViewById<RecyclerView>(R.id.zma_conversations_list_screen_recycler_view)
                conversationsListScreenRecyclerView
            }
            17 -> {
                payload as j46

                gb8(payload, 0.0f)
            }
            18 -> {
                payload as ut4
                payload.d()
            }
            19 -> {
                payload as r82
                payload.cameraInfo.getSupportedResolutions(34)
            }
            20 -> {
                payload as w98
                payload.close()
                Unit
            }
            21 -> {
                // Tags 21 to 27 unwrap a field of the payload, casting it where a fixed type is
                // expected, and return it wrapped in a new qp1, gp1, zp1, dp1 or ap1.
                payload as gp2
                val source = payload.a
                val data = payload.b
                qp1(source, data)
            }
            22 -> {
                payload as so2
                // Tags 22, 24 and 27 share one shape: the payload's hq1 body holds a cm1 that goes
                // into gp1.
                val body = payload.a as hq1
                val s = body.a as cm1
                gp1(s)
            }
            23 -> {
                payload as kp2
                val response = payload.a as gq1
                zp1(
                    response.a,
                )
            }
            24 -> {
                payload as vo2
                val body = payload.a as hq1
                gp1(
                    body.a as cm1,
                )
            }
            25 -> {
                payload as jy8
                val bodyOfType = CollectionsKt.H(payload.h) as cm1

                dp1(bodyOfType)
            }
            26 -> {
                payload as mo2
                ap1(
                    payload.a,
                )
            }
            27 -> {
                payload as hp2
                val body = payload.a as hq1
                gp1(
                    body.a as cm1,
                )
            }
            28 -> {
                payload as r43
                payload.d.a.invoke()
                Unit
            }
            else -> {
                // The else branch first collects every field passing j(e.b(), false) into copy.
                payload as ef3

                val fields = payload.f
                val copy = ArrayList<d33>()

                for (item in fields) {
                    if (item.j(item.e.b(), false)) {
                        copy.add(item)
                    }
                }

                val callbacks = payload.a
                // containsAll holds when every field passed, including when fields is empty;
                // callback c then receives the converted payload.e, and every field loses focus.
                if (copy.containsAll(fields)) {
                    callbacks.c.invoke(
                        CollectionsKt.d0(payload.e),
                    )
                    for (field in fields) {
                        field.clearFocus()
                    }
                } else if (!callbacks.a.j) {
                    // Find the first element that does not pass validation
                    val iterator = fields.iterator()
                    // Unless callbacks.a.j is set, the first field that fails the same check is
                    // passed to ef3.d.
                    var invalid: d33
                    do {
                        if (!iterator.hasNext()) {
                            // Reached only if no field fails on this second check; the branch then
                            // returns null if qr9.h returns.
                            qr9.h("Collection contains no element matching the predicate.")
                            return null
                        }
                        invalid = iterator.next()
                    } while (invalid.j(invalid.e.b(), false))
                    ef3.d(invalid)
                }
                Unit
            }
        }
    }
}
