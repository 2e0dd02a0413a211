/*
 * Serves several unrelated roles from one class, where `kind` and five untyped slots decide what
 * each slot holds. The roles are styled-paragraph measurement with lazy intrinsic widths,
 * bidi-aware caret positioning over an Android Layout, a frame-awaiter registry, a markdown span
 * visitor, conversation list item building, and a conversation repository backed by a remote
 * service and local caches. Each method casts only the slots it reads, so it works only on an
 * instance built by the matching constructor; a mismatch fails with ClassCastException. Repository
 * methods mostly follow one path: read the current user from the store in `first`, call the
 * service in `third`, update the store, then persist sent-only copies through the engine in
 * `second`, which is laid out like the kind-18 constructor. The caret helpers share the paragraph
 * end offsets built by the Layout constructor, and the frame methods share a lock, a packed
 * counter and two swapped awaiter lists.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.Layout
import android.text.TextUtils
import android.util.Base64
import android.util.Range
import com.velrilio.trading.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.text.Bidi
import java.util.Date
import java.util.concurrent.Executor
import kotlinx.coroutines.withContext

// One class serves several roles; `kind` tells which constructor built it and how the five slots are used.
@Suppress("UNCHECKED_CAST")
class ConversationEngine : TextIntrinsics, InstanceProvider<Any>, MarkdownVisitor, NodeVisitor {

    /**
     * Fixed by each constructor and read at run time only by saveConversation (18 selects the
     * cache branch) and get() (7 selects the list-item engine); the single-byte constructor also
     * branches on it to choose initial slot contents.
     */
    @JvmField
    val kind: Byte

    /**
     * Main collaborator for the role: the ConversationStore for repository methods, the Layout for
     * caret methods, the lock object for frame awaiting, the Context for list-item methods, or the
     * MarkdownConfig for the visitor.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second collaborator: the cache engine for the repository, the paragraph end offsets for the
     * Layout role, the first recorded failure for frame awaiting (null while none), or the
     * DateFormatter for list items.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third collaborator: the ConversationService, the per-paragraph Bidi cache, the packed
     * VersionCounter, the SpanBuilder, or a Lazy holding the maximum intrinsic width.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth collaborator: the pending awaiter list, the flags marking which Bidi entries are
     * computed, the markdown handler map, or a Lazy holding the minimum intrinsic width.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Fifth collaborator: the spare awaiter list swapped in by sendFrame, the reusable char buffer
     * for Bidi, the ConnectivityAwaiter, or the ParagraphInfo list built by the styled-text
     * constructor.
     */
    @JvmField
    var fifth: Any? = null

    /**
     * Splits styled text into paragraphs. Sorted paragraph styles are flattened into
     * non-overlapping ranges, and each range gets a ParagraphMeasurer over its substring, the
     * spans inside it and the placeholders rebased to it. The resulting ParagraphInfo list goes
     * into `fifth`, which hasStaleFonts scans; the width values in third and fourth are computed
     * by WidthCalculation on first read.
     */
    constructor(
        text: StyledText,
        style: TextStyleSpec,
        placeholders: List<*>,
        density: DensitySpec,
        fontResolver: FontResolver
    ) {
        kind = 15
        first = text
        second = placeholders
        // NONE mode means the lazy width has no locking, so a first read racing from two threads
        // could run the calculation twice.
        third = lazy(LazyThreadSafetyMode.NONE, WidthCalculation(this, 0.toByte()))
        fourth = lazy(LazyThreadSafetyMode.NONE, WidthCalculation(this, 1.toByte()))
        val defaultStyle = style.paragraphStyle
        val styles = text.paragraphStyles
        val fullText = text.text
        // The loop below relies on this order: a style that starts inside the current stack top
        // must not end after it, otherwise the failure branch further down is taken.
        val sortedStyles: List<*> = styles?.sortedWith(OrderComparator(8.toByte())) ?: emptyList<Any>()

        // Flatten nested paragraph styles into consecutive ranges, merging overlapping ones through a stack.
        val ranges = ArrayList<StyledRange>()
        // The stack holds the styles that are still open, innermost last; `position` is the offset
        // up to which ranges have already been emitted, so emitted ranges stay consecutive.
        val stack = ArrayDeque<StyledRange>()
        var position = 0
        for (index in 0 until sortedStyles.size) {
            val original = sortedStyles[index] as StyledRange
            val current = original.copy(item = defaultStyle.merge(original.item as ParagraphStyleSpec))
            val item = current.item
            val end = current.end
            val start = current.start
            // Before the new style opens, pieces of the open styles are emitted up to its start. A
            // top style that ends before the new start is emitted to its end and popped, along
            // with every enclosing style that ends at the same offset.
            while (position < start && !stack.isEmpty()) {
                val top = stack.last()
                val topEnd = top.end
                val topItem = top.item
                if (start < topEnd) {
                    ranges.add(StyledRange(position, start, topItem))
                    position = start
                    continue
                }
                ranges.add(StyledRange(position, topEnd, topItem))
                position = top.end
                while (!stack.isEmpty() && position == stack.last().end) {
                    stack.removeLast()
                }
            }
            // A gap not covered by any open style becomes its own range with the default paragraph
            // style, so the ranges cover the text without holes.
            if (position < start) {
                ranges.add(StyledRange(position, start, defaultStyle))
                position = start
            }
            val top = stack.lastOrNull()
            if (top != null) {
                val topEnd = top.end
                val topItem = top.item
                val topStart = top.start
                // Identical bounds: the top is replaced by the two styles merged, so one range
                // carries both instead of a zero-width nesting level.
                if (topStart == start && topEnd == end) {
                    stack.removeLast()
                    val merged = (topItem as ParagraphStyleSpec).merge(item as ParagraphStyleSpec)
                    stack.addLast(StyledRange(start, end, merged))
                } else if (topStart == topEnd) {
                    ranges.add(StyledRange(topStart, topEnd, topItem))
                    stack.removeLast()
                    stack.addLast(StyledRange(start, end, item))
                } else {
                    // A style that ends after the enclosing one cannot be nested, and this path
                    // raises instead of splitting the style.
                    if (topEnd < end) {
                        StateChecks.fail()
                        throw NullPointerException()
                    }
                    // The nested style is pushed already merged onto the enclosing one, so the
                    // inner range carries the attributes of both.
                    val merged = (topItem as ParagraphStyleSpec).merge(item as ParagraphStyleSpec)
                    stack.addLast(StyledRange(start, end, merged))
                }
            } else {
                stack.addLast(StyledRange(start, end, item))
            }
        }
        // Drains the styles still open after the last start. Example with A over [0,10) and B over
        // [2,5): the loop emitted [0,2) A and pushed A+B; here [2,5) A+B is emitted and B popped,
        // then [5,10) A is emitted and A popped. With text length 12, the check below adds [10,12)
        // default.
        while (position <= fullText.length && !stack.isEmpty()) {
            val top = stack.last()
            val topItem = top.item
            val topEnd = top.end
            ranges.add(StyledRange(position, topEnd, topItem))
            while (!stack.isEmpty() && topEnd == stack.last().end) {
                stack.removeLast()
            }
            position = topEnd
        }
        // Text after the last style gets the default style.
        if (position < fullText.length) {
            val length = fullText.length
            ranges.add(StyledRange(position, length, defaultStyle))
        }
        // Empty text without styles still yields one empty paragraph, so the list in `fifth` has
        // at least one entry.
        if (ranges.isEmpty()) {
            ranges.add(StyledRange(0, 0, defaultStyle))
        }

        val infos = ArrayList<ParagraphInfo>(ranges.size)
        for (index in 0 until ranges.size) {
            val range = ranges[index]
            val start = range.start
            val end = range.end
            // Substring is taken only for non-empty ranges; zero-length ranges become empty
            // paragraphs.
            val paragraphText = if (start != end) fullText.substring(start, end) else ""
            val paragraph = StyledText(
                paragraphText,
                StyledTextUtils.rangesInRange(text, start, end, TextLambdas(3.toByte())) ?: emptyList<Any>()
            )
            var paragraphStyle = range.item as ParagraphStyleSpec
            // A paragraph without its own text direction takes the one of the whole style.
            if (paragraphStyle.textDirection == 0) {
                paragraphStyle = ParagraphStyleSpec(
                    paragraphStyle.textAlign,
                    defaultStyle.textDirection,
                    paragraphStyle.lineHeight,
                    paragraphStyle.textIndent,
                    paragraphStyle.platformStyle,
                    paragraphStyle.lineHeightStyle,
                    paragraphStyle.lineBreak,
                    paragraphStyle.hyphens,
                    paragraphStyle.textMotion
                )
            }
            // The paragraph style is merged over the default once more, so fields the paragraph
            // leaves unset come from the whole style.
            val paragraphTextStyle = TextStyleSpec(style.spanStyle, defaultStyle.merge(paragraphStyle))
            val spanStyles = paragraph.spanStyles ?: emptyList<Any>()
            val allPlaceholders = second as List<*>
            val paragraphPlaceholders = ArrayList<StyledRange>(allPlaceholders.size)
            // Placeholders that intersect this paragraph are rebased to paragraph-relative
            // offsets; one that crosses the paragraph bounds fails in ArgumentChecks. Example:
            // paragraph [10,20) and placeholder [12,13) become [2,3).
            for (placeholderIndex in 0 until allPlaceholders.size) {
                val placeholder = allPlaceholders[placeholderIndex] as StyledRange
                val placeholderStart = placeholder.start
                val placeholderEnd = placeholder.end
                if (StyledTextUtils.intersects(start, end, placeholderStart, placeholderEnd)) {
                    if (start > placeholderStart || placeholderEnd > end) {
                        ArgumentChecks.fail("placeholder can not overlap with paragraph.")
                    }
                    val placeholderItem = placeholder.item
                    paragraphPlaceholders.add(StyledRange(placeholderStart - start, placeholderEnd - start, placeholderItem))
                }
            }
            // One measurer per paragraph; the ParagraphInfo keeps its absolute start and end so
            // offsets can be mapped back to the whole text.
            val measurer = ParagraphMeasurer(paragraphText, paragraphTextStyle, spanStyles, paragraphPlaceholders, fontResolver, density)
            infos.add(ParagraphInfo(measurer, start, end))
        }
        fifth = infos
    }

    /**
     * Produces a one-line preview for a conversation row. A null message gives the no-messages
     * string. Text gives the text itself or, when it is empty, the actions joined by
     * ConversationFunctions with the default ", " separator, or an empty string without actions.
     * Other known types map to fixed resource strings, and any other type falls back to the
     * no-messages string.
     */
    fun getLastMessageDescription(message: Message?): String {
        val context = first as Context
        if (message == null) {
            return context.getString(R.string.zma_conversation_list_item_description_no_messages)
        }
        val content = message.content
        return when (content.type) {
            MessageType.TEXT -> {
                val textContent = content as TextContent
                val text = textContent.text
                if (text.length == 0) {
                    val actions = textContent.actions
                    if (actions != null) {
                        (actions as Iterable<Any?>).joinToString(transform = ConversationFunctions(this))
                    } else {
                        ""
                    }
                } else {
                    text
                }
            }
            MessageType.FILE -> context.getString(R.string.zma_conversation_list_item_description_file)
            MessageType.IMAGE -> context.getString(R.string.zma_conversation_list_item_description_image)
            MessageType.CAROUSEL -> context.getString(R.string.zma_conversation_list_item_description_carousel)
            MessageType.FORM -> context.getString(R.string.zma_conversation_list_item_description_form)
            else -> context.getString(R.string.zma_conversation_list_item_description_no_messages)
        }
    }

    /**
     * Binary-searches the paragraph end offsets, which include the newline. A miss yields the
     * insertion point, the first paragraph whose end is greater than offset. A hit means offset is
     * that paragraph's end and so the next paragraph's start, hence the increment. Example with
     * ends [6, 12]: offset 3 gives -1, then 0; offset 6 hits index 0 and gives 1, or 0 when
     * upstream, because 6 equals ends[0].
     */
    fun paragraphForOffset(offset: Int, upstream: Boolean): Int {
        val ends = second as ArrayList<Int>
        var paragraph = ends.binarySearch(offset)
        if (paragraph < 0) {
            paragraph++
            paragraph = -paragraph
        } else {
            paragraph++
        }
        // Upstream attributes an offset sitting exactly on a paragraph end to the paragraph before
        // it, which is where a caret placed after a newline-free wrap belongs.
        if (upstream && paragraph > 0) {
            val previous = paragraph - 1
            if (offset == ends[previous]) {
                return previous
            }
        }
        return paragraph
    }

    /**
     * A paragraph starts where the previous one ends; paragraph 0 starts at 0 because ends holds
     * no leading entry.
     */
    fun paragraphStart(paragraph: Int): Int {
        if (paragraph == 0) {
            return 0
        }
        return (second as ArrayList<Int>)[paragraph - 1]
    }

    /**
     * Looks in the in-memory store first, then in persistent storage through the cache engine. A
     * persisted hit is written back to the store so later lookups stay in memory. A null id, or a
     * miss in both, returns null.
     */
    suspend fun getConversation(conversationId: String?): Conversation? {
        val store = first as ConversationStore
        if (conversationId == null) {
            return null
        }
        val local = store.findConversation(conversationId) as Conversation?
        if (local != null) {
            return local
        }
        val cache = second as ConversationEngine
        val cached = cache.loadConversation(conversationId) as Conversation?
        if (cached == null) {
            return null
        }
        store.storeConversation(cached)
        return cached
    }

    /**
     * A null id returns null without lookup; otherwise the message is read from the proactive
     * store in the cache engine's fourth slot, and null is returned when it is absent.
     */
    suspend fun proactiveMessageContent(proactiveMessageId: Int?): String? {
        if (proactiveMessageId == null) {
            return null
        }
        val id = proactiveMessageId
        val cache = second as ConversationEngine
        val message = (cache.fourth as ProactiveMessageStore).find(id) as ProactiveMessage?
        if (message != null) {
            return message.content
        }
        return null
    }

    /**
     * Same lookup as proactiveMessageContent, but returns the whole message and raises
     * ProactiveMessageNotFoundException when absent.
     */
    suspend fun proactiveMessage(proactiveMessageId: Int): Any {
        val cache = second as ConversationEngine
        val message = (cache.fourth as ProactiveMessageStore).find(proactiveMessageId) as ProactiveMessage?
        if (message == null) {
            throw ProactiveMessageNotFoundException("Unable to find proactive message")
        }
        return message
    }

    /**
     * The content is null when the id is null or unknown, and is passed to the service unchanged.
     * The created conversation goes through saveConversation, so the store and persistence are
     * both updated and the stored copy is returned.
     */
    suspend fun createConversationFromProactiveMessage(proactiveMessageId: Int?, source: String?): Any? {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val content = proactiveMessageContent(proactiveMessageId)
        val userId = (store.currentUser() as User).id
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val conversation = service.createConversationFromMessage(authorization, source, content, userId, deviceId, appVersion) as Conversation
        return saveConversation(conversation)
    }

    /**
     * Sends the path with the current user's authorization through the AuthorizedApi held in the
     * fourth slot of service.api, whose slots follow the kind-20 constructor.
     */
    suspend fun requestWithAuthorization(path: String): Any? {
        val service = third as ConversationService
        val store = first as ConversationStore
        val authorization = UserTokens.authorization(store.currentUser() as User)
        return (service.api.fourth as AuthorizedApi).request(authorization, path)
    }

    fun getTextLength(): Int {
        return (third as SpanBuilder).text.length
    }

    /**
     * Walks back from offset while the preceding character is a space, newline, U+1680, U+2000 to
     * U+200A other than U+2007, U+205F or U+3000. Returns the offset just after the last other
     * character, or lineStart if the whole span is skipped. Example: text "ab  " with offset 4 and
     * lineStart 0 returns 2.
     */
    fun lastVisibleOffset(offset: Int, lineStart: Int): Int {
        var position = offset
        while (position > lineStart) {
            val ch = (first as Layout).text[position - 1]
            if (ch != ' ' && ch != '\n' && ch != '\u1680'
                && (ch.code < 8192 || ch.code > 8202 || ch == '\u2007')
                && ch != '\u205f' && ch != '\u3000'
            ) {
                return position
            }
            position--
        }
        return position
    }

    /**
     * The conversation must exist and report previous messages. The page before the timestamp is
     * merged into the store, with hasMore false when the server omits it; then the user and a
     * sent-only copy of the conversation are persisted. The raw page is returned, not the updated
     * conversation.
     */
    suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double): Any {
        val store = first as ConversationStore
        val conversation = getConversation(conversationId) ?: throw ConversationNotFoundException()
        if (!conversation.hasPrevious) {
            throw NoPreviousMessagesException("The conversation has no previous messages")
        }
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val page = service.messagesBefore(authorization, conversationId, beforeTimestamp) as MessagePage
        val messages = page.messages
        val hasPrevious = page.hasPrevious
        val hasMore = if (hasPrevious != null) hasPrevious else false
        val updated = store.addPreviousMessages(conversationId, messages, hasMore) as Conversation
        val user = store.currentUser() as User
        persistUser(user)
        saveSentMessages(updated)
        return page
    }

    suspend fun loginUser(jwt: String): Any {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        // A repeat login is rejected only when the JWT matches the current user's and the store
        // reports that no login is required; a matching JWT on a user that still needs login goes
        // through.
        if ((store.currentUser() as User).jwt == jwt) {
            if (!(store.requiresLogin() as Boolean)) {
                throw UserAlreadyLoggedInException("The user with the JWT is already logged in")
            }
        }
        val service = third as ConversationService
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val users = cache.second as UserStore
        // The persisted user is read on the user store's dispatcher so its id can be sent with the
        // current session token. The returned user then replaces the current one and is persisted,
        // and the logged-out flag is cleared.
        val storedUser = withContext(users.dispatcher) { users.read() } as User?
        val storedUserId = if (storedUser != null) storedUser.id else null
        val sessionToken = (store.currentUser() as User).sessionToken
        val user = service.loginUser(jwt, deviceId, storedUserId, appVersion, sessionToken) as User
        updateUser(user)
        store.setLoggedOut(false)
        return user
    }

    /**
     * Does nothing for users without JWT authentication. Otherwise it posts a logout carrying
     * client info, with the JWT as bearer token; the local user state is not touched here.
     */
    suspend fun logoutUser(): Any {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val authentication = (store.currentUser() as User).authentication()
        if (authentication !is JwtAuthentication) {
            return Unit
        }
        val service = third as ConversationService
        val jwt = authentication.jwt
        val userId = (store.currentUser() as User).id
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val api = service.api
        val request = LogoutRequest(service.clientInfo(deviceId, appVersion))
        (api.third as ConversationApi).logout(api.first as String, userId, "Bearer $jwt", request)
        return Unit
    }

    /**
     * Builds a list row. The reference message is the last entry, after sorting with comparator
     * 12, of the messages not authored by myself, or the latest overall when there are none. The
     * conversation icon wins over the participant avatar, a missing participant gives an unread
     * count of 0, and the accent colour fills five colour slots.
     */
    suspend fun toConversationItem(conversation: Conversation, colors: ConversationColors): Any {
        val id = conversation.id
        val myself = conversation.myself
        val fromOthers = ArrayList<Any?>()
        for (message in conversation.messages as Iterable<*>) {
            if (!(message as Message).isAuthoredBy(myself)) {
                fromOthers.add(message)
            }
        }
        val sorted = fromOthers.sortedWith(OrderComparator(12.toByte()))
        val empty = sorted.isEmpty()
        val reference = if (empty) latestMessage(conversation) else sorted.last() as Message
        val timestampColor = colors.timestampColor
        val titleColor = colors.titleColor
        val accentColor = colors.accentColor
        val latest = latestMessage(conversation)
        // Passing `empty` as fromMyself sends participantDetails to the participant-cache path
        // when nobody else has written; otherwise name and avatar come from the reference
        // message's author. The pair holds the avatar first and the name second.
        val pair = participantDetails(empty, id, reference) as Pair<*, *>
        val participantName = pair.second as String
        val received: Date? = if (latest != null) latest.received else null
        val displayName = conversation.displayName
        val lastRead = conversation.lastRead
        val store = fifth as ConversationStore
        val title = store.conversationTitle(displayName, lastRead, participantName)
        val formattedDate = if (received != null) (second as DateFormatter).formatRelative(received, Date()) else ""
        // True only when a latest message exists and myself authored it; it selects the "you"
        // wording and hides the author name.
        var fromMyself = true
        if (latest == null || !latest.isAuthoredBy(myself)) {
            fromMyself = false
        }
        val description = senderDescription(latest, fromMyself, title)
        val authorName = if (!fromMyself) participantName else null
        val participant = conversation.myself
        val unreadCount = if (participant != null) participant.unreadCount else 0
        val accessibilityLabel = store.accessibilityLabel(
            displayName,
            participantName,
            lastRead,
            getLastMessageDescription(latest),
            authorLabel(latest, fromMyself, participantName),
            received,
            unreadCount
        )
        // A missing receive date sorts the row as now, while formattedDate stays empty.
        val date = received ?: Date()
        val iconUrl = conversation.iconUrl
        val avatarUrl = pair.first as String
        val itemAvatar = iconUrl ?: avatarUrl
        return ConversationItem(
            id, date, formattedDate, participantName, title, itemAvatar, description, authorName, unreadCount,
            accessibilityLabel, timestampColor, titleColor, accentColor, accentColor, accentColor, accentColor, accentColor
        )
    }

    /**
     * The conversation is looked up for every activity type, which can also pull it from
     * persistence into the store. Read activities and typing or added activities are processed;
     * other types return that lookup, which may be null.
     */
    suspend fun processActivity(activity: ActivityEvent): Any? {
        val conversation = getConversation(activity.conversationId)
        return when (activity.type) {
            ActivityType.CONVERSATION_READ -> processReadActivity(activity)
            ActivityType.TYPING_START, ActivityType.TYPING_STOP, ActivityType.CONVERSATION_ADDED ->
                processTypingActivity(activity, activity.conversationId)
            else -> conversation
        }
    }

    /**
     * Role is required. A user read marks the conversation read for the participant, and a
     * business read marks it for the business. The whole current user is then saved unfiltered to
     * the user store, unlike persistUser, and the conversation goes to the persistent cache.
     */
    suspend fun processReadActivity(activity: ActivityEvent): Any? {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val role = activity.role
        val date = activity.date
        val conversationId = activity.conversationId
        if (role == null) {
            throw IllegalArgumentException("Unable to process conversation read activity the activity role is null")
        }
        val conversation = when (role) {
            ActivityRole.USER -> store.markReadByUser(conversationId, activity.participantId, date) as Conversation
            ActivityRole.BUSINESS -> store.markReadByBusiness(conversationId, date) as Conversation
            else -> throw NoWhenBranchMatchedException()
        }
        val user = store.currentUser() as User
        (cache.second as UserStore).save(user)
        cache.saveConversation(conversation)
        return conversation
    }

    /**
     * Applies the typing or added activity in the store and writes the result straight to the
     * persistent cache, without sent-only filtering.
     */
    suspend fun processTypingActivity(activity: ActivityEvent, conversationId: String): Any? {
        val store = first as ConversationStore
        val conversation = store.applyTypingActivity(activity, conversationId) as Conversation
        val cache = second as ConversationEngine
        cache.saveConversation(conversation)
        return conversation
    }

    /**
     * awaitConnection runs before each attempt. Any other exception, or a second
     * UnknownHostException, propagates. A success goes through saveConversation.
     */
    suspend fun refreshConversation(conversationId: String): Any? {
        val service = third as ConversationService
        val connectivity = fifth as ConnectivityAwaiter
        val store = first as ConversationStore
        // A failed host lookup is retried once after waiting for connectivity again.
        val conversation: Conversation = try {
            connectivity.awaitConnection()
            val authorization = UserTokens.authorization(store.currentUser() as User)
            val userId = (store.currentUser() as User).id
            service.fetchConversation(authorization, conversationId, userId) as Conversation
        } catch (e: UnknownHostException) {
            connectivity.awaitConnection()
            val authorization = UserTokens.authorization(store.currentUser() as User)
            val userId = (store.currentUser() as User).id
            service.fetchConversation(authorization, conversationId, userId) as Conversation
        }
        return saveConversation(conversation)
    }

    /**
     * Fetches the user for the current authentication, then stores and persists it through
     * updateUser.
     */
    suspend fun refreshUser(): Any {
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val authentication = (store.currentUser() as User).authentication()
        val user = service.fetchUser(authorization, authentication) as User
        updateUser(user)
        return user
    }

    /**
     * Deletes only from the persistent conversation cache on its dispatcher; the in-memory store
     * keeps the conversation.
     */
    suspend fun removeConversation(conversationId: String): Any {
        val cache = (second as ConversationEngine).first as ConversationCache
        withContext(cache.dispatcher) { cache.delete(conversationId) }
        return Unit
    }

    /**
     * On the kind-18 cache engine, the conversation is written to the ConversationCache as given.
     * On the repository, it is stored in memory, the user's sent-only conversations are persisted,
     * and a sent-only copy goes through the cache engine; the stored conversation is returned.
     */
    suspend fun saveConversation(conversation: Conversation): Any? {
        when (kind.toInt()) {
            18 -> {
                val cache = first as ConversationCache
                withContext(cache.dispatcher) { cache.save(conversation) }
                return Unit
            }
            else -> {
                val store = first as ConversationStore
                val stored = store.storeConversation(conversation) as Conversation
                val user = store.currentUser() as User
                persistUser(user)
                saveSentMessages(conversation)
                return stored
            }
        }
    }

    // Only messages that were already sent are kept in the persisted copy.
    suspend fun saveSentMessages(conversation: Conversation): Any {
        // Example: messages [sent, pending, failed] give a copy with only the sent message. The
        // copy is handed to the cache engine in `second`, whose kind-18 branch writes it directly.
        val sent = ArrayList<Any?>()
        for (message in conversation.messages as Iterable<*>) {
            if ((message as Message).status is SentStatus) {
                sent.add(message)
            }
        }
        val copy = conversation.copy(messages = sent)
        (second as ConversationEngine).saveConversation(copy)
        return Unit
    }

    /**
     * Stores the metadata in memory, then writes the given conversation, unfiltered, to the
     * persistent cache.
     */
    suspend fun applyMetadata(conversation: Conversation, metadata: Map<*, *>): Any {
        val store = first as ConversationStore
        store.storeMetadata(conversation, metadata)
        val cache = second as ConversationEngine
        cache.saveConversation(conversation)
        return Unit
    }

    /**
     * The in-memory user is replaced first, then a sent-only copy is written to storage.
     */
    suspend fun updateUser(user: User): Any {
        val store = first as ConversationStore
        store.storeUser(user)
        persistUser(user)
        return Unit
    }

    /**
     * Applies the sent-only filtering to every conversation of the user and writes the filtered
     * copy to the user store in the cache engine. The in-memory user keeps its pending and failed
     * messages.
     */
    suspend fun persistUser(user: User): Any {
        val conversations = (user.conversations as Iterable<Conversation>).map { conversation ->
            val sent = ArrayList<Any?>()
            for (message in conversation.messages as Iterable<*>) {
                if ((message as Message).status is SentStatus) {
                    sent.add(message)
                }
            }
            conversation.copy(messages = sent)
        }
        val cache = second as ConversationEngine
        val copy = user.copy(conversations = conversations)
        (cache.second as UserStore).save(copy)
        return Unit
    }

    /**
     * Posts an activity of the given type, authored by the current user with the user role and
     * client info built from the device id and app version.
     */
    suspend fun sendActivity(type: ActivityType, conversationId: String): Any {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val userId = (store.currentUser() as User).id
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val activityType = type.type
        val api = service.api
        val role = ActivityRole.USER.value
        val client = service.clientInfo(deviceId, appVersion)
        val author = ActivityAuthor(client, userId, role, null)
        val payload = ActivityPayload(activityType)
        val request = ActivityRequest(author, payload)
        (api.third as ConversationApi).sendActivity(authorization, api.first as String, conversationId, request)
        return Unit
    }

    /**
     * True as soon as any paragraph's intrinsics report stale fonts; the list has at least one
     * paragraph.
     */
    override fun hasStaleFonts(): Boolean {
        val infos = fifth as ArrayList<*>
        val size = infos.size
        for (index in 0 until size) {
            if ((infos[index] as ParagraphInfo).intrinsics.hasStaleFonts()) {
                return true
            }
        }
        return false
    }

    /**
     * The conversation must exist. After connectivity is available, the message is uploaded, the
     * server copy replaces the local one matched by localId, and the user and the sent-only
     * conversation are persisted. A MessageException is rethrown without a failed copy; any other
     * throwable, including coroutine cancellation, first stores a failed copy.
     */
    suspend fun sendMessage(message: Message, conversationId: String): Any? {
        val store = first as ConversationStore
        if (getConversation(conversationId) == null) {
            throw ConversationNotFoundException()
        }
        try {
            (fifth as ConnectivityAwaiter).awaitConnection()
            val sent = uploadMessage(message, conversationId) as Message
            val localId = message.localId
            val conversation = store.storeMessage(conversationId, sent, localId) as Conversation
            saveSentMessages(conversation)
            val user = store.currentUser() as User
            persistUser(user)
            return sent
        } catch (e: MessageException) {
            throw e
        } catch (e: Throwable) {
            // The message is stored as failed before the error is passed on.
            val failed = message.copy(
                status = if (e is HttpStatusException && e.code == 413) {
                    // HTTP 413 is reported as content too large; every other error, including
                    // other HTTP codes, uses the general reason.
                    FailedStatus(FailureReason.CONTENT_TOO_LARGE)
                } else {
                    FailedStatus(FailureReason.GENERAL)
                }
            )
            val localId = message.localId
            store.storeMessage(conversationId, failed, localId)
            throw e
        }
    }

    /**
     * The first read runs WidthCalculation with argument 0 and caches the result in the Lazy.
     */
    override fun maxIntrinsicWidth(): Float {
        return ((third as Lazy<*>).value as Number).toFloat()
    }

    /**
     * File content goes to the multipart upload and any other content to the message endpoint.
     * Both paths take the user id from the store and the device id and app version from the cache
     * engine.
     */
    suspend fun uploadMessage(message: Message, conversationId: String): Any? {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val service = third as ConversationService
        if (message.content is FileContent) {
            val authorization = UserTokens.authorization(store.currentUser() as User)
            val created = message.created
            val localId = message.localId
            val content = message.content as FileContent
            val userId = (store.currentUser() as User).id
            val deviceId = (cache.third as DeviceInfo).deviceId() as String
            val appVersion = (cache.third as DeviceInfo).appVersion() as String
            return service.uploadFile(authorization, conversationId, userId, created, localId, deviceId, appVersion, content, message)
        }
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val created = message.created
        val localId = message.localId
        val userId = (store.currentUser() as User).id
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        return service.sendMessage(authorization, conversationId, created, localId, message, userId, deviceId, appVersion)
    }

    /**
     * The first read runs WidthCalculation with argument 1.
     */
    override fun minIntrinsicWidth(): Float {
        return ((fourth as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Sends a postback for the action id, authored by the current user with the user role and
     * client info.
     */
    suspend fun sendPostback(conversationId: String, actionId: String): Any {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val userId = (store.currentUser() as User).id
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val api = service.api
        val role = ActivityRole.USER.value
        val client = service.clientInfo(deviceId, appVersion)
        val author = ActivityAuthor(client, userId, role, null)
        val payload = PostbackPayload(actionId)
        val request = PostbackRequest(author, payload)
        (api.third as ConversationApi).sendPostback(authorization, api.first as String, conversationId, request)
        return Unit
    }

    /**
     * Appends the mapper with its type to the mutable copy made by the kind-5 constructor, so
     * registration order is kept.
     */
    fun addMapper(mapper: ValueMapper, type: Class<*>) {
        (second as ArrayList<Any?>).add(mapper to type)
    }

    /**
     * Stores the value, then pushes it to any holder registered under the key in either holder
     * map. Keys without holders only update the value map.
     */
    fun setValue(value: Any?, key: String) {
        (first as LinkedHashMap<String, Any?>).put(key, value)
        val holder = (third as LinkedHashMap<*, *>)[key] as ValueHolder?
        if (holder != null) {
            (holder as MutableValueHolder).update(value)
        }
        val flowHolder = (fourth as LinkedHashMap<*, *>)[key] as ValueHolder?
        if (flowHolder != null) {
            (flowHolder as MutableValueHolder).update(value)
        }
    }

    /**
     * Appends the factory with its type to the mutable fetcher list, keeping registration order.
     */
    fun addFactory(factory: FetcherFactory, type: Class<*>) {
        (fourth as ArrayList<Any?>).add(factory to type)
    }

    /**
     * The factory is looked up by the node's exact class. When one exists, its spans cover start
     * up to the current end of the built text, so this runs after the node's content is appended.
     */
    fun setSpans(node: MarkdownNode, start: Int) {
        val type = node.javaClass
        val config = first as MarkdownConfig
        val factory = config.spans.factoryFor(type) as SpanFactory?
        if (factory != null) {
            val spans = factory.create(config, second as RenderProps)
            val builder = third as SpanBuilder
            SpanBuilder.setSpans(builder, spans, start, builder.text.length)
        }
    }

    /**
     * Registers an awaiter for the next sendFrame. Under the lock, a recorded failure fails the
     * awaiter at once and returns Handles.NONE; otherwise the counter is bumped by CAS and the
     * awaiter is queued. The caller that raised the count to 1 runs onFirstAwaiter outside the
     * lock. The returned handle wraps AwaiterRemoval with the generation captured here.
     */
    fun awaitFrame(awaiter: FrameAwaiter, onFirstAwaiter: Function0<*>): Handle {
        val generation = IntHolder(0)
        generation.value = -1
        val firstAwaiter: Int
        synchronized(first as Any) {
            val failure = second as Throwable?
            if (failure != null) {
                awaiter.fail(failure)
                return Handles.NONE
            }
            val counter = third as VersionCounter
            var current: Int
            var next: Int
            do {
                current = counter.get()
                next = current + 1
            } while (!counter.compareAndSet(current, next))
            // The low 27 bits count awaiters, the upper bits hold the generation.
            firstAwaiter = if ((0x7ffffff and next) == 1) 1 else 0
            generation.value = (next ushr 27) and 0xf
            (fourth as AwaiterList).add(awaiter)
        }
        // onFirstAwaiter runs outside the lock, so it can call back into this object without
        // deadlocking on `first`.
        if (firstAwaiter != 0) {
            try {
                onFirstAwaiter.invoke()
            } catch (e: Throwable) {
                synchronized(first as Any) {
                    // Only the first failure is recorded. It fails every pending awaiter and
                    // empties the list, and later awaitFrame calls fail immediately.
                    if (second as Throwable? == null) {
                        second = e
                        val awaiters = fourth as AwaiterList
                        val items = awaiters.items
                        val size = awaiters.size
                        for (index in 0 until size) {
                            (items[index] as FrameAwaiter).fail(e)
                        }
                        (fourth as AwaiterList).clear()
                        // The generation advances by one modulo 16 and the awaiter count resets to
                        // zero. Example: generation 15 with 3 awaiters becomes generation 0 with
                        // 0.
                        val counter = third as VersionCounter
                        var current: Int
                        do {
                            current = counter.get()
                        } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
                    }
                }
            }
        }
        return LambdaHandle(AwaiterRemoval(awaiter, this, generation, 0.toByte()))
    }

    /**
     * Sends the value as a user update, with the app id and the second slot of service.api as path
     * arguments.
     */
    suspend fun sendUserUpdate(value: String): Any {
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val api = service.api
        val request = UserUpdate(value)
        (api.third as ConversationApi).updateUser(authorization, api.first as String, api.second as String, request)
        return Unit
    }

    /**
     * Memoised per paragraph: the flags in `fourth` mark computed entries, so null results are
     * cached too. The paragraph's characters are copied into the buffer in `fifth`, or a new array
     * when it is missing or too short. A Bidi is built only when the text needs one, and a
     * single-run result is stored as null because it has one direction.
     */
    fun bidiForParagraph(paragraph: Int): Bidi? {
        val layout = first as Layout
        val ends = second as ArrayList<Int>
        val bidis = third as ArrayList<Bidi?>
        val computed = fourth as BooleanArray
        if (computed[paragraph]) {
            return bidis[paragraph]
        }
        val start = if (paragraph == 0) 0 else ends[paragraph - 1]
        val end = ends[paragraph]
        val length = end - start
        val buffer = fifth as CharArray?
        var chars: CharArray? = if (buffer == null || buffer.size < length) CharArray(length) else buffer
        TextUtils.getChars(layout.text, start, end, chars, 0)
        var bidi: Bidi?
        if (Bidi.requiresBidi(chars, 0, length)) {
            // -1 is Layout's right-to-left paragraph direction; flag 1 gives Bidi a right-to-left
            // base and 0 a left-to-right one.
            val flags = if (layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(paragraph))) == -1) 1 else 0
            bidi = Bidi(chars, 0, null, 0, length, flags)
            if (bidi.runCount == 1) {
                bidi = null
            }
        } else {
            bidi = null
        }
        bidis[paragraph] = bidi
        computed[paragraph] = true
        // Keep the buffer for reuse unless the Bidi object still references it.
        if (bidi != null) {
            // When the Bidi was built on the cached buffer, the cache is dropped to null; when it
            // was built on a fresh array, the previous buffer stays cached.
            val cached = fifth as CharArray?
            chars = if (chars === cached) null else cached
        }
        fifth = chars
        return bidi
    }

    /**
     * Appends the message in memory to an existing conversation, then persists the user and a
     * sent-only copy, so a pending message appended here reaches storage only after it is sent.
     */
    suspend fun addMessage(message: Message, conversationId: String): Any? {
        val store = first as ConversationStore
        if (getConversation(conversationId) == null) {
            throw ConversationNotFoundException()
        }
        val conversation = store.appendMessage(message, conversationId) as Conversation
        val user = store.currentUser() as User
        persistUser(user)
        saveSentMessages(conversation)
        return conversation
    }

    /**
     * Kind 7 resolves five providers and builds a list-item engine through the kind-6 constructor;
     * every other kind resolves five providers into an ExecutorBundle. Each call builds a new
     * object.
     */
    override fun get(): Any {
        when (kind.toInt()) {
            7 -> {
                val context = (first as ValueProvider).get() as Context
                val formatter = (second as FormatterProvider).get() as DateFormatter
                val defaults = (third as ValueProvider).get() as ConversationDefaults
                val participants = (fourth as ValueProvider).get() as ParticipantCache
                val store = (fifth as StoreProvider).get() as ConversationStore
                return ConversationEngine(context, formatter, defaults, participants, store)
            }
            else -> {
                val executor = (first as InstanceProvider<*>).get() as Executor
                val scheduler = (second as InstanceProvider<*>).get() as SchedulerConfig
                val storage = (third as LazyProvider).get() as StorageConfig
                val source = (fourth as InstanceProvider<*>).get() as CacheSource
                val fallbackSource = (fifth as InstanceProvider<*>).get() as CacheSource
                return ExecutorBundle(executor, scheduler, storage, source, fallbackSource)
            }
        }
    }

    /**
     * Delegates to the BlockHandler with this visitor, so the handler can use its span builder.
     */
    fun blockEnd(node: MarkdownNode) {
        (fifth as BlockHandler).blockEnd(this, node)
    }

    /**
     * Origin and metadata are replaced wholesale. The conversation, including unsent messages,
     * goes to the store and straight to the persistent cache, without the sent-only filtering of
     * saveConversation.
     */
    suspend fun updateConversation(conversationId: String, origin: ConversationOrigin, metadata: Map<*, *>): Any {
        val conversation = getConversation(conversationId) ?: throw ConversationNotFoundException()
        val updated = conversation.copy(origin = origin, metadata = metadata)
        val store = first as ConversationStore
        store.storeConversation(updated)
        val cache = second as ConversationEngine
        cache.saveConversation(updated)
        return updated
    }

    /**
     * Delegates to the BlockHandler, called before the block's content is visited.
     */
    fun blockStart(node: MarkdownNode) {
        (fifth as BlockHandler).blockStart(this, node)
    }

    /**
     * Reapplies colours and refreshes the relative date for an existing item. A missing
     * lastUpdated becomes now, with an empty formatted date.
     */
    fun recolorItem(entry: ConversationListEntry, colors: ConversationColors): ConversationItem {
        val timestampColor = colors.timestampColor
        val titleColor = colors.titleColor
        val accentColor = colors.accentColor
        val date = entry.lastUpdated()
        return (entry as ConversationItem).copy(
            lastUpdated = date ?: Date(),
            formattedDate = if (date != null) (second as DateFormatter).formatRelative(date, Date()) else "",
            timestampColor = timestampColor,
            titleColor = titleColor,
            accentColor = accentColor,
            badgeColor = accentColor,
            iconColor = accentColor,
            dividerColor = accentColor,
            highlightColor = accentColor
        )
    }

    /**
     * Collects every invalid field into one message: -1 marks audioSource and audioFormat unset,
     * and rates and channel count must be positive. Example: audioSource -1 and channelCount 0
     * raise "Required settings missing or non-positive: audioSource channelCount".
     */
    fun buildAudioSettings(): AudioConfig {
        var missing = ""
        if ("".isEmpty()) {
            val audioSource = first as Int
            val captureSampleRate = second as Int
            val encodeSampleRate = third as Int
            val channelCount = fourth as Int
            val audioFormat = fifth as Int
            val config = AudioConfig(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
            if (audioSource == -1) {
                missing = " audioSource"
            }
            if (captureSampleRate <= 0) {
                missing = missing + " captureSampleRate"
            }
            if (encodeSampleRate <= 0) {
                missing = missing + " encodeSampleRate"
            }
            if (channelCount <= 0) {
                missing = missing + " channelCount"
            }
            if (audioFormat == -1) {
                missing = missing + " audioFormat"
            }
            if (missing.isEmpty()) {
                return config
            }
            throw IllegalArgumentException("Required settings missing or non-positive:" + missing)
        }
        throw IllegalStateException("Missing required properties:" + "")
    }

    /**
     * Updates an existing row for a newly arrived message. Authorship is checked against
     * `participant`, and that flag also selects the participant-cache path in participantDetails.
     * The unread count is incremented by one only when incrementUnread is set.
     */
    suspend fun updateConversationItem(
        conversation: Conversation,
        entry: ConversationListEntry,
        message: Message,
        participant: Participant?,
        incrementUnread: Boolean,
        unreadCount: Int,
        colors: ConversationColors
    ): Any {
        val timestampColor = colors.timestampColor
        val titleColor = colors.titleColor
        val accentColor = colors.accentColor
        val fromMyself = message.isAuthoredBy(participant)
        val received = message.received
        val entryId = entry.id()
        val pair = participantDetails(fromMyself, entryId, message) as Pair<*, *>
        val participantName = pair.second as String
        val item = entry as ConversationItem
        val store = fifth as ConversationStore
        val title = store.conversationTitle(conversation.displayName, conversation.lastRead, participantName)
        val description = senderDescription(message, fromMyself, title)
        val authorName = if (fromMyself) null else participantName
        val count = if (incrementUnread) unreadCount + 1 else unreadCount
        val accessibilityLabel = store.accessibilityLabel(
            conversation.displayName,
            participantName,
            conversation.lastRead,
            getLastMessageDescription(message),
            authorLabel(message, fromMyself, participantName),
            received,
            count
        )
        val date = received ?: Date()
        val iconUrl = conversation.iconUrl
        val avatarUrl = pair.first as String
        val itemAvatar = iconUrl ?: avatarUrl
        return item.copy(
            lastUpdated = date,
            formattedDate = if (received != null) (second as DateFormatter).formatRelative(received, Date()) else "",
            participantName = participantName,
            title = title,
            avatarUrl = itemAvatar,
            lastMessage = description,
            lastMessageAuthor = authorName,
            unreadCount = count,
            accessibilityLabel = accessibilityLabel,
            timestampColor = timestampColor,
            titleColor = titleColor,
            accentColor = accentColor,
            badgeColor = accentColor,
            iconColor = accentColor,
            dividerColor = accentColor,
            highlightColor = accentColor
        )
    }

    /**
     * The bitrate range in `first` and the sample-rate range in `fourth` are required, and the
     * other three values may be null. Example: both ranges null raise "Missing required
     * properties: bitrate sampleRate".
     */
    fun buildEncoderSettings(): EncoderConfig {
        var missing: String
        if (first as Range<*>? == null) {
            missing = " bitrate"
        } else {
            missing = ""
        }
        if (fourth as Range<*>? == null) {
            missing = missing + " sampleRate"
        }
        if (missing.isEmpty()) {
            return EncoderConfig(first as Range<*>, second as Int?, third as Int?, fourth as Range<*>, fifth as Int?)
        }
        throw IllegalStateException("Missing required properties:" + missing)
    }

    /**
     * The server update comes first; its returned conversation, not the local one, is then stored
     * with the metadata and cached.
     */
    suspend fun updateConversationMetadata(conversationId: String, metadata: Map<*, *>): Any {
        val store = first as ConversationStore
        val cache = second as ConversationEngine
        val service = third as ConversationService
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val userId = (store.currentUser() as User).id
        val conversation = service.updateConversationMetadata(deviceId, appVersion, authorization, conversationId, metadata, userId) as Conversation
        applyMetadata(conversation, metadata)
        return Unit
    }

    /**
     * Clears the conversation cache, user store and proactive message store on their own
     * dispatchers. The file cache directory is deleted directly in the caller's context.
     */
    suspend fun clear(): Any {
        val conversations = first as ConversationCache
        withContext(conversations.dispatcher) { conversations.clear() }
        val users = second as UserStore
        withContext(users.dispatcher) { users.clear() }
        FileCleanup.delete((fifth as FileCache).directory())
        val proactiveMessages = fourth as ProactiveMessageStore
        withContext(proactiveMessages.dispatcher) { proactiveMessages.clear() }
        return Unit
    }

    /**
     * The conversation must exist; the store performs the removal and its result is returned as
     * is.
     */
    suspend fun deleteMessage(message: Message, conversationId: String): Any? {
        if (getConversation(conversationId) == null) {
            throw ConversationNotFoundException()
        }
        val store = first as ConversationStore
        return store.removeMessage(message, conversationId)
    }

    /**
     * A user without conversations can always create one. Further conversations need
     * multi-conversation enabled in app settings and permission in user settings; the app setting
     * is checked first, so its exception wins when both fail.
     */
    suspend fun createConversation(proactiveMessageId: Int?, metadata: Map<*, *>?): Any? {
        val store = first as ConversationStore
        val user = store.currentUser() as User
        if (!(user.conversations as Collection<*>).isEmpty()) {
            val settings = fourth as ConversationSettings
            val canCreateMore = settings.userSettings.canCreateMoreConversations
            if (!settings.appSettings.multiConversationsEnabled) {
                throw MultiConversationDisabledException("Multi conversations is not enabled")
            }
            if (!canCreateMore) {
                throw ConversationLimitException("User cannot create more conversations")
            }
        }
        val content = proactiveMessageContent(proactiveMessageId)
        val conversation = requestConversation(ConversationType.PERSONAL, content, metadata) as Conversation
        return saveConversation(conversation)
    }

    /**
     * Registers the push token for this device with the platform from the service settings.
     */
    suspend fun updatePushToken(pushToken: String): Any {
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val cache = second as ConversationEngine
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val api = service.api
        val request = PushTokenRequest(pushToken, service.settings.platform)
        (api.third as ConversationApi).updatePushToken(authorization, api.first as String, api.second as String, deviceId, request)
        return Unit
    }

    /**
     * Only asks the service to create the conversation; storing and persisting are left to the
     * caller, as in createConversation.
     */
    suspend fun requestConversation(type: ConversationType, intent: String?, metadata: Map<*, *>?): Any? {
        val cache = second as ConversationEngine
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val deviceId = (cache.third as DeviceInfo).deviceId() as String
        val appVersion = (cache.third as DeviceInfo).appVersion() as String
        val userId = (store.currentUser() as User).id
        return service.createConversation(authorization, type, intent, metadata, deviceId, appVersion, userId)
    }

    /**
     * The in-memory user gets the new JWT, null clearing it, and is then persisted sent-only.
     */
    suspend fun updateJwt(jwt: String?): Any {
        val store = first as ConversationStore
        val user = (store.currentUser() as User).copy(jwt = jwt)
        store.storeUser(user)
        persistUser(user)
        return Unit
    }

    /**
     * Blank text is rejected before the conversation lookup. The pending message is inserted in
     * memory only.
     */
    suspend fun prepareMessage(message: Message, conversationId: String): Any? {
        val content = message.content
        if (content is TextContent && content.text.isBlank()) {
            throw BlankMessageException("Message content is blank")
        }
        if (getConversation(conversationId) == null) {
            throw ConversationNotFoundException()
        }
        val store = first as ConversationStore
        return store.insertPendingMessage(message, conversationId)
    }

    /**
     * A cache file with the same encoded name is reused without copying again. On any failure
     * during the copy, the cache file is deleted and the error rethrown. The file is deleted after
     * a successful upload; if the upload call throws, it stays.
     */
    suspend fun uploadFile(authorization: String, conversationId: String, request: UploadRequest): Any {
        val files = fifth as FileCache
        val fileInfo = request.file
        val uri = fileInfo.uri
        val name = fileInfo.name
        // The content is copied to a cache file named after the URL-safe Base64 of its name.
        val file: File = try {
            val bytes = name.toByteArray(Charsets.UTF_8)
            val encodedName = Base64.encodeToString(bytes, 8)
            val localFile = File(files.directory(), encodedName)
            if (!localFile.exists()) {
                val parentFile = localFile.parentFile
                if (parentFile != null) {
                    parentFile.mkdirs()
                }
                localFile.createNewFile()
                // A null stream raises IOException, which the catch below turns into deleting the
                // freshly created empty file.
                val stream = files.context.contentResolver.openInputStream(Uri.parse(uri))
                    ?: throw IOException("Content resolver failed to find source for " + uri)
                val source = BufferedInput(Streams.source(stream))
                val output = FileOutputStream(localFile, false)
                val sink = BufferedOutput(OutputSink(output, IoTimeout()))
                sink.writeAll(source)
                source.close()
                sink.close()
            }
            localFile
        } catch (e: Exception) {
            val bytes = name.toByteArray(Charsets.UTF_8)
            val encodedName = Base64.encodeToString(bytes, 8)
            File(files.directory(), encodedName).delete()
            throw e
        }
        val mimeType = fileInfo.mimeType
        var mediaType: MediaKind? = null
        try {
            // An unparseable MIME type leaves the media type null and the upload proceeds.
            mediaType = MediaKinds.parse(mimeType)
        } catch (e: IllegalArgumentException) {
        }
        val body = FileBody(file, mediaType)
        val api = third as ConversationApi
        val appId = first as String
        val author = request.author
        val metadata = request.metadata
        // The part is named "source" and carries the original file name, not the encoded cache
        // name.
        val part = MultipartParts.formData("source", fileInfo.name, body)
        val response = api.uploadFile(authorization, appId, conversationId, author, metadata, part) as UploadResponse
        val uploadedName = request.file.name
        val bytes = uploadedName.toByteArray(Charsets.UTF_8)
        val encodedName = Base64.encodeToString(bytes, 8)
        File(files.directory(), encodedName).delete()
        return response
    }

    /**
     * Adds a newline only when the text is non-empty and does not already end with one, so calls
     * in a row never stack blank lines.
     */
    fun appendNewline() {
        val builder = third as SpanBuilder
        val text = builder.text
        if (text.length > 0 && '\n' != text[text.length - 1]) {
            builder.append('\n')
        }
    }

    /**
     * Handlers are matched by exact class, so a subclass does not pick up its parent's handler.
     * Without a handler, only the children are visited.
     */
    fun visit(node: MarkdownNode) {
        val handler = (fourth as Map<*, *>)[node.javaClass] as NodeHandler?
        if (handler != null) {
            handler.visit(this, node)
            return
        }
        visitChildren(node)
    }

    /**
     * Under the lock, the two lists swap, so the drained list is reused as the spare next time.
     * The generation advances and the count resets, which makes the next awaitFrame a first
     * awaiter again. The action runs on each awaiter while the lock is held, so awaitFrame blocks
     * until dispatch ends.
     */
    fun sendFrame(action: Function1<Any?, *>) {
        synchronized(first as Any) {
            val awaiters = fourth as AwaiterList
            fourth = fifth as AwaiterList
            fifth = awaiters
            val counter = third as VersionCounter
            var current: Int
            do {
                current = counter.get()
            } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
            val size = awaiters.size
            for (index in 0 until size) {
                action.invoke(awaiters.get(index))
            }
            awaiters.clear()
        }
    }

    /**
     * The next sibling is read before accept, so a handler that unlinks or replaces the child does
     * not break the walk.
     */
    fun visitChildren(node: MarkdownNode) {
        var next: MarkdownNode?
        var child = node.firstChild
        while (child != null) {
            next = child.next
            child.accept(this)
            child = next
        }
    }

    /**
     * An own message gets the "you" resource wrapping the description. Otherwise the author name
     * is prefixed when it is non-empty and differs from the title, and the description is returned
     * plain. Example: author "Agent" and title "Support" give "Agent: hi".
     */
    fun senderDescription(message: Message?, fromMyself: Boolean, title: String?): String {
        val author = message?.author
        val authorName: String? = if (message != null && author != null) author.displayName else null
        val sameAsTitle = title == authorName
        val description = getLastMessageDescription(message)
        if (if (message == null) false else fromMyself) {
            return (first as Context).getString(R.string.zma_conversation_list_item_description_sender_you, description)
        }
        if (!sameAsTitle && authorName != null && authorName.length > 0) {
            return "$authorName: $description"
        }
        return description
    }

    /**
     * Precedence: the end-user label when fromMyself, then the message author's display name, then
     * the passed name, then the default display name when that name is empty.
     */
    fun authorLabel(message: Message?, fromMyself: Boolean, name: String): String {
        if (fromMyself) {
            return (first as Context)
                .getString(R.string.zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label)
        }
        if (message != null) {
            val author = message.author
            if (author != null) {
                val authorName = author.displayName
                if (authorName != null) {
                    return authorName
                }
            }
        }
        if (name.length == 0) {
            return (third as ConversationDefaults).displayName
        }
        return name
    }

    /**
     * Returns Pair(avatarUrl, displayName). For others' messages, the author's name and avatar are
     * cached under participantId when either is non-empty, and blanks are then filled from
     * defaults. Otherwise the cached entry is read, with each field falling back to its default.
     * Example: author "Agent" without avatar caches ("Agent", "") and returns (default avatar,
     * "Agent").
     */
    suspend fun participantDetails(fromMyself: Boolean, participantId: String, message: Message?): Serializable {
        val participants = fourth as ParticipantCache
        val defaults = third as ConversationDefaults
        var avatarUrl: String
        var displayName: String
        if (!fromMyself) {
            avatarUrl = ""
            val author = message?.author
            displayName = author?.displayName ?: ""
            if (message != null) {
                val messageAuthor = message.author
                if (messageAuthor != null) {
                    val authorAvatar = messageAuthor.avatarUrl
                    if (authorAvatar != null) {
                        avatarUrl = authorAvatar
                    }
                }
            }
            if (displayName.length > 0 || avatarUrl.length > 0) {
                val info = ParticipantInfo(participantId, displayName, avatarUrl)
                withContext(participants.dispatcher) { participants.save(info) }
            }
            if (displayName.length == 0) {
                displayName = defaults.displayName
            }
            if (avatarUrl.length == 0) {
                avatarUrl = defaults.avatarUrl
            }
        } else {
            val info = withContext(participants.dispatcher) { participants.find(participantId) } as ParticipantInfo?
            if (info == null) {
                displayName = defaults.displayName
                avatarUrl = defaults.avatarUrl
            } else {
                displayName = info.name
                if (displayName.length == 0) {
                    displayName = defaults.displayName
                }
                avatarUrl = info.avatarUrl
                if (avatarUrl.length == 0) {
                    avatarUrl = defaults.avatarUrl
                }
            }
        }
        return Pair(avatarUrl, displayName)
    }

    /**
     * Checks the conversation cache first, then the persisted user's conversation list for a
     * matching id; null when neither has it.
     */
    suspend fun loadConversation(conversationId: String): Any? {
        val conversations = first as ConversationCache
        val found = withContext(conversations.dispatcher) { conversations.conversation(conversationId) } as Conversation?
        if (found != null) {
            return found
        }
        val users = second as UserStore
        val user = withContext(users.dispatcher) { users.read() } as User?
        if (user != null) {
            val list = user.conversations
            if (list != null) {
                var match: Any? = null
                for (candidate in list) {
                    if ((candidate as Conversation).id == conversationId) {
                        match = candidate
                        break
                    }
                }
                return match as Conversation?
            }
        }
        return null
    }

    /**
     * Unlike refreshConversation, there is no connectivity wait and no retry.
     */
    suspend fun fetchConversation(conversationId: String): Any? {
        val store = first as ConversationStore
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val userId = (store.currentUser() as User).id
        val conversation = service.fetchConversation(authorization, conversationId, userId) as Conversation
        return saveConversation(conversation)
    }

    suspend fun conversationsPage(offset: Int, fromStore: Boolean): Any? {
        val store = first as ConversationStore
        if (fromStore) {
            // An empty local list falls back to the first remote page.
            if ((store.conversationList() as List<*>).isEmpty()) {
                return conversationsPage(0, false)
            }
            val list = store.conversationList() as List<*>
            return ConversationPage(list, false)
        }
        val service = third as ConversationService
        val authorization = UserTokens.authorization(store.currentUser() as User)
        val userId = (store.currentUser() as User).id
        // Remote pages are written to the store before being returned.
        val page = service.conversationsPage(authorization, userId, offset) as ConversationPage
        store.storeConversationList(page.conversations)
        return page
    }

    /**
     * Offsets past their line's end are clamped to it before asking the Layout for the primary or
     * secondary position.
     */
    fun horizontalPosition(offset: Int, usePrimary: Boolean): Float {
        val layout = first as Layout
        var position = offset
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(position))
        if (position > lineEnd) {
            position = lineEnd
        }
        if (usePrimary) {
            return layout.getPrimaryHorizontal(position)
        }
        return layout.getSecondaryHorizontal(position)
    }

    /**
     * Only upstream offsets on a line boundary, other than the text's first and last offsets, get
     * special handling; everything else uses horizontalPosition. On a line with mixed-direction
     * runs, the runs are reordered visually, and the result is a line edge or the edge of the
     * visually neighbouring run. Otherwise the choice between line left and right comes from
     * paragraph and first-character directions.
     */
    fun getHorizontalPosition(offset: Int, usePrimary: Boolean, upstream: Boolean): Float {
        val layout = first as Layout
        if (!upstream) {
            return horizontalPosition(offset, usePrimary)
        }
        val line = LayoutLines.lineForOffset(layout, offset, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        if (offset != lineStart && offset != lineEnd) {
            return horizontalPosition(offset, usePrimary)
        }
        if (offset != 0 && offset != layout.text.length) {
            val paragraph = paragraphForOffset(offset, upstream)
            var isRtl: Boolean
            if (layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(paragraph))) == -1) {
                isRtl = true
            } else {
                isRtl = false
            }
            // Trailing whitespace is left out of the line Bidi, so runs describe only visible
            // text.
            val visibleEnd = lastVisibleOffset(lineEnd, lineStart)
            val paragraphStartOffset = paragraphStart(paragraph)
            val lineStartInParagraph = lineStart - paragraphStartOffset
            val lineEndInParagraph = visibleEnd - paragraphStartOffset
            val bidi = bidiForParagraph(paragraph)
            val lineBidi: Bidi?
            if (bidi != null) {
                lineBidi = bidi.createLineBidi(lineStartInParagraph, lineEndInParagraph)
            } else {
                lineBidi = null
            }
            if (lineBidi != null && lineBidi.runCount != 1) {
                val runCount = lineBidi.runCount
                // Run bounds from the line Bidi are relative to the line, so adding lineStart
                // makes them absolute text offsets.
                val runs = Array(runCount) { index ->
                    BidiRun(
                        lineBidi.getRunStart(index) + lineStart,
                        lineBidi.getRunLimit(index) + lineStart,
                        lineBidi.getRunLevel(index) % 2 == 1
                    )
                }
                val levelCount = lineBidi.runCount
                val levels = ByteArray(levelCount)
                for (index in 0 until levelCount) {
                    levels[index] = lineBidi.getRunLevel(index).toByte()
                }
                // After reordering, the runs array lists runs from visual left to right, so
                // neighbours in it are visual neighbours.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount)
                if (offset == lineStart) {
                    var index = 0
                    while (true) {
                        if (index >= runCount) {
                            index = -1
                            break
                        }
                        if (runs[index].start == offset) {
                            break
                        }
                        index++
                    }
                    val run = runs[index]
                    // isRtl flips when the primary position is requested or when the run shares
                    // the paragraph direction. The first visual run then gives the line left, the
                    // last the line right, and others the start of the neighbouring run.
                    if (usePrimary || isRtl == run.isRtl) {
                        isRtl = !isRtl
                    }
                    if (index == 0 && isRtl) {
                        return layout.getLineLeft(line)
                    }
                    if (index == runCount - 1 && !isRtl) {
                        return layout.getLineRight(line)
                    }
                    if (isRtl) {
                        return layout.getPrimaryHorizontal(runs[index - 1].start)
                    }
                    return layout.getPrimaryHorizontal(runs[index + 1].start)
                }
                // An offset inside trailing whitespace is moved back to the last visible character
                // so it matches a run end.
                val lookupOffset = if (offset > visibleEnd) lastVisibleOffset(offset, lineStart) else offset
                var index = 0
                while (true) {
                    if (index >= runCount) {
                        index = -1
                        break
                    }
                    if (runs[index].end == lookupOffset) {
                        break
                    }
                    index++
                }
                val run = runs[index]
                if (!usePrimary && isRtl != run.isRtl) {
                    isRtl = !isRtl
                }
                if (index == 0 && isRtl) {
                    return layout.getLineLeft(line)
                }
                if (index == runCount - 1 && !isRtl) {
                    return layout.getLineRight(line)
                }
                if (isRtl) {
                    return layout.getPrimaryHorizontal(runs[index - 1].end)
                }
                return layout.getPrimaryHorizontal(runs[index + 1].end)
            }
            // Single-direction lines compare the paragraph direction with the first character's
            // direction.
            val startIsRtl = layout.isRtlCharAt(lineStart)
            if (usePrimary || isRtl == startIsRtl) {
                isRtl = !isRtl
            }
            // Line start with isRtl, or line end without it, gives the line left; the other cases
            // give the line right.
            if (if (offset == lineStart) isRtl else !isRtl) {
                return layout.getLineLeft(line)
            }
            return layout.getLineRight(line)
        }
        return horizontalPosition(offset, usePrimary)
    }

    /**
     * Generic slot constructor; create uses it with kind 22, and the caller is responsible for
     * slot contents matching the kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Parameters are stored by their names, not their order, so the fourth argument lands in
     * `second`.
     */
    constructor(source: ColorSource, third: ColorValue, fourth: ColorValue, second: ColorValue, fifth: ColorValue) {
        kind = 10
        this.first = source
        this.third = third
        this.fourth = fourth
        this.second = second
        this.fifth = fifth
    }

    /**
     * The cache engine used by repositories: conversations, users, device info, proactive messages
     * and files, read by saveConversation, loadConversation and clear.
     */
    constructor(
        conversations: ConversationCache,
        users: UserStore,
        deviceInfo: DeviceInfo,
        proactiveMessages: ProactiveMessageStore,
        files: FileCache
    ) {
        kind = 18
        first = conversations
        second = users
        third = deviceInfo
        fourth = proactiveMessages
        fifth = files
    }

    /**
     * The token is not stored; every slot stays null.
     */
    constructor(token: InitToken?) {
        kind = 17
        first = null
        second = null
        third = null
        fourth = null
        fifth = null
    }

    /**
     * The initial state is copied, so later setValue calls do not change the caller's map; the two
     * holder maps start empty.
     */
    constructor(initialState: Map<*, *>) {
        kind = 16
        first = LinkedHashMap<Any?, Any?>(initialState)
        second = LinkedHashMap<Any?, Any?>()
        third = LinkedHashMap<Any?, Any?>()
        fourth = LinkedHashMap<Any?, Any?>()
        fifth = StateSnapshotProvider(this, 1.toByte())
    }

    /**
     * The list-item engine used by toConversationItem and related methods; get() with kind 7
     * builds it from providers.
     */
    constructor(
        context: Context,
        formatter: DateFormatter,
        defaults: ConversationDefaults,
        participants: ParticipantCache,
        store: ConversationStore
    ) {
        kind = 6
        first = context
        second = formatter
        third = defaults
        fourth = participants
        fifth = store
    }

    /**
     * Computes paragraph end offsets, each including its newline. Example: "ab\ncd" gives [3, 5],
     * "ab\n" gives [3], and empty text gives [0], so there is always at least one paragraph. The
     * Bidi list and computed flags are sized to match, for bidiForParagraph.
     */
    constructor(layout: Layout) {
        kind = 12
        first = layout
        val ends = ArrayList<Int>()
        var index = 0
        var end = 0
        // Record the end offset of every paragraph (text after each newline starts a new one).
        do {
            end = (first as Layout).text.indexOf('\n', end)
            if (end < 0) {
                end = (first as Layout).text.length
            } else {
                end++
            }
            ends.add(end)
        } while (end < (first as Layout).text.length)
        second = ends
        val size = ends.size
        val bidis = ArrayList<Bidi?>(size)
        while (index < size) {
            bidis.add(null)
            index++
        }
        third = bidis
        fourth = BooleanArray((second as ArrayList<*>).size)
        (second as ArrayList<*>).size
    }

    /**
     * Holds the app id, a path, the API and optional authorized API and file cache; uploadFile
     * reads the first, third and fifth slots.
     */
    constructor(appId: String, path: String, api: ConversationApi, authorizedApi: AuthorizedApi?, files: FileCache?) {
        kind = 20
        first = appId
        second = path
        third = api
        fourth = authorizedApi
        fifth = files
    }

    /**
     * Only the kind is set, and all slots stay null.
     */
    constructor(kind: Byte, marker: Boolean) {
        this.kind = kind
    }

    /**
     * The repository layout: store, cache engine, service, settings and connectivity, as read by
     * the suspend methods.
     */
    constructor(
        store: ConversationStore,
        cache: ConversationEngine,
        service: ConversationService?,
        settings: ConversationSettings,
        connectivity: ConnectivityAwaiter?
    ) {
        kind = 19
        first = store
        second = cache
        third = service
        fourth = settings
        fifth = connectivity
    }

    /**
     * Kind 4 prepares the frame registry with a null failure slot and a zero counter. Kinds 8, 11
     * and 14 and every other kind fill the slots with lambda holders and an initial UI state.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            4 -> {
                first = Any()
                third = VersionCounter(0)
                fourth = AwaiterList()
                fifth = AwaiterList()
            }
            8 -> {
                first = ConversationFunctions(26.toByte())
                second = ConversationFunctions(27.toByte())
                val state = ListState.NONE
                third = state
                fourth = StateLambdas(22.toByte())
                fifth = ConversationListState(emptyList<Any>(), state, ConversationColors.DEFAULT)
            }
            11 -> {
                second = ActionLambdas(3.toByte())
                third = ViewLambdas(16.toByte())
                fourth = EventLambdas(3.toByte())
                fifth = MessageComposerState(
                    null, null, null, "", null, false, false, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, "",
                    MessageDirection.INBOUND_SINGLE, null
                )
            }
            14 -> {
                first = ClickLambdas(23.toByte())
                second = ClickLambdas(24.toByte())
                third = InputLambdas(9.toByte())
                fourth = ClickLambdas(25.toByte())
                fifth = InputState(true, true, true, false, 0, Int.MAX_VALUE, 0, 0, 0, 0, 0, 0, 0, 0, "")
            }
            else -> {
                first = TextLambdas(4.toByte())
                second = TextLambdas(5.toByte())
                third = SelectLambdas(12.toByte())
                fourth = TextLambdas(6.toByte())
                fifth = AudioState(null, 0, 0, 0, PlaybackState.IDLE, emptyList<Any>(), 0, 0)
            }
        }
    }

    /**
     * Mutable copies of the component lists, so addMapper and addFactory append without changing
     * ComponentLists.
     */
    constructor(components: ComponentLists) {
        kind = 5
        first = (components.interceptors as Collection<*>).toMutableList()
        second = (components.mappers as Collection<*>).toMutableList()
        third = (components.keyers as Collection<*>).toMutableList()
        fourth = (components.fetchers as Collection<*>).toMutableList()
        fifth = (components.decoders as Collection<*>).toMutableList()
    }

    constructor(source: io.sentry.android.core.z) {
        kind = 21
        first = source
        second = null
        third = null
        fourth = null
        fifth = null
    }

    /**
     * Kind 21, like the one-argument overload, but the byte array is kept in `second`.
     */
    constructor(source: io.sentry.android.core.z, data: ByteArray?) {
        kind = 21
        first = source
        second = data
        third = null
        fourth = null
        fifth = null
    }

    companion object {

        /**
         * RAW prefix forbids an idRequirement and every other prefix needs one; a failed check
         * calls SecurityChecks.fail and returns null. typeUrl must use only '!' through '~', so
         * spaces are rejected too. Example: "a b" fails at position 1.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun create(
            typeUrl: String,
            value: ByteValue,
            materialType: KeyMaterialKind,
            prefixType: PrefixType,
            idRequirement: Int?
        ): ConversationEngine? {
            val raw = PrefixType.RAW
            if (idRequirement != null && prefixType == raw) {
                SecurityChecks.fail("Cannot set idRequirement for OutputPrefixType RAW")
                return null
            }
            if (idRequirement == null && prefixType != raw) {
                SecurityChecks.fail("Cannot have null idRequirement unless OutputPrefixType is RAW")
                return null
            }
            for (i in 0 until typeUrl.length) {
                val ch = typeUrl[i]
                if (ch < '!' || ch > '~') {
                    throw GeneralSecurityException("typeURL " + typeUrl + " contains non-ascii character at position " + i)
                }
            }
            return ConversationEngine(typeUrl, value, materialType, prefixType, idRequirement, 22.toByte())
        }

        /**
         * Linear scan keeping the greatest sortKey. Only a strictly greater key replaces the
         * current one, so on ties the earlier message wins; no messages give null.
         */
        @JvmStatic
        fun latestMessage(conversation: Conversation): Message? {
            val iterator = (conversation.messages as Iterable<*>).iterator()
            val latest: Any?
            if (!iterator.hasNext()) {
                latest = null
            } else {
                var candidateLatest = iterator.next()
                if (iterator.hasNext()) {
                    var latestKey = (candidateLatest as Message).sortKey() as Comparable<Any?>
                    do {
                        val candidate = iterator.next()
                        val candidateKey = (candidate as Message).sortKey() as Comparable<Any?>
                        if (latestKey.compareTo(candidateKey) < 0) {
                            candidateLatest = candidate
                            latestKey = candidateKey
                        }
                    } while (iterator.hasNext())
                }
                latest = candidateLatest
            }
            return latest as Message?
        }
    }
}
