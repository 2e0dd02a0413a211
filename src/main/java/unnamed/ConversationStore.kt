/*
 * Holds several unrelated tools in one class, and the constructor used decides which one an
 * instance is: an in-memory conversation store, a QR symbol reader, a QR finder-pattern detector,
 * an editor for one disk-cache entry, or a builder of conversation titles and accessibility text.
 * All of them share the four untyped fields, and each method casts those fields to the types its
 * constructor put there, so calling a method meant for another mode fails with a cast error. In
 * store mode, the suspend methods take the Mutex, look up a conversation by id, build a modified
 * copy, and save it through storeConversation, which sorts the messages and writes the map. Most
 * of them also call publishConversation, which mirrors a one-message summary into the held User.
 * The non-suspend helpers take no lock, so they must run inside a withLock block.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.velrilio.trading.R

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Unchecked casts of the untyped fields to generic maps and lists only hold because each
 * constructor puts the matching types there.
 */
@Suppress("UNCHECKED_CAST")
class ConversationStore {
    // Shared state; what each field holds depends on the constructor that was used.
    @JvmField
    var source: Any? = null

    /**
     * Holds the finder-pattern list, the conversation map keyed by id, the LocaleProvider, or a
     * two-slot written-flags array; in QR symbol mode it starts null and readVersion later caches
     * the decoded VersionInfo here.
     */
    @JvmField
    var store: Any? = null

    /**
     * Holds the five-slot scratch counter array, the Mutex, the RelativeTimeFormatter, or the
     * DiskCache; in QR symbol mode it starts null and readFormatInformation later caches the
     * decoded FormatInfo here.
     */
    @JvmField
    var support: Any? = null

    /**
     * Means committed in store mode, 24-hour time in text mode, and closed in editor mode; in
     * matrix mode it makes copyBit read transposed coordinates, and no constructor shown here sets
     * it there.
     */
    @JvmField
    var flag: Boolean = false

    constructor(matrix: BitMatrix, mode: Byte) {
        // Mode 1 is the QR symbol reader that decodes format and version; any other value sets up
        // finder-pattern detection with an empty candidate list and scratch counters.
        when (mode.toInt()) {
            1 -> {
                val dimension = matrix.height
                // A QR symbol side is 17 plus 4 times the version, so it must be at least 21 and
                // leave remainder 1 when divided by 4; for example 25 passes, and 23 fails because
                // 23 and 3 is 3.
                if (dimension < 21 || (dimension and 3) != 1) {
                    throw QrFormatException.instance()
                }
                source = matrix
            }
            else -> {
                source = matrix
                store = ArrayList<FinderPattern>()
                support = IntArray(5)
            }
        }
    }

    /**
     * Store mode: the Mutex created here guards the conversation map, the User in source, and the
     * committed flag.
     */
    constructor(user: User) {
        val conversations = HashMap<String, Conversation>()
        source = user
        store = conversations
        support = Mutex()
    }

    /**
     * Text mode: the locale provider and time formatter feed the date and time strings, and
     * use24HourFormat is passed on to time formatting.
     */
    constructor(
        context: Context,
        localeProvider: LocaleProvider,
        timeFormatter: RelativeTimeFormatter,
        use24HourFormat: Boolean,
    ) {
        source = context
        store = localeProvider
        support = timeFormatter
        flag = use24HourFormat
    }

    /**
     * Editor mode: the two booleans record which file indices file() has handed out, so only
     * indices 0 and 1 are valid.
     */
    constructor(cache: DiskCache, entry: CacheEntry) {
        support = cache
        source = entry
        store = BooleanArray(2)
    }

    /**
     * Leaves every field null and flag false, so any method that casts a field throws until the
     * fields are assigned.
     */
    constructor()

    /**
     * Stores the given conversations, keeping the messages of an already stored conversation.
     */
    suspend fun updateConversations(conversations: List<Conversation>) {
        val store = this.store as MutableMap<String, Conversation>
        (support as Mutex).withLock {
            for (conversation in conversations) {
                // A conversation already in the map keeps its stored messages even if the incoming
                // copy carries others; a new id takes the incoming messages. Nothing here is
                // sorted or published to the user.
                val messages = store[conversation.id]?.messages ?: conversation.messages
                store[conversation.id] = conversation.copy(messages = messages)
            }
        }
    }

    /**
     * Reads the committed flag under the same lock that setCommitted uses to write it.
     */
    suspend fun isCommitted(): Boolean {
        return (support as Mutex).withLock {
            flag
        }
    }

    /**
     * Takes no lock, so callers must already hold the Mutex. Sorts with the MessageOrdering
     * comparator and overwrites the map entry, then returns the sorted copy that was stored.
     */
    fun storeConversation(conversation: Conversation): Conversation {
        val sorted = conversation.copy(messages = conversation.messages.sortedWith(MessageOrdering(1)))
        (store as MutableMap<String, Conversation>)[conversation.id] = sorted
        return sorted
    }

    /**
     * Runs through syncConversation, so locally pending messages survive the date change; an
     * unknown id throws ConversationNotFound.
     */
    suspend fun setConversationDate(conversationId: String, date: Date): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            syncConversation(conversation.copy(lastUpdatedAt = date))
        }
    }

    suspend fun addMessages(
        conversationId: String,
        messages: List<Message>,
        status: Boolean,
    ): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            val currentMessages = conversation.messages
            // Rejects the whole batch if any incoming id already exists, and in that case nothing
            // is stored.
            if (currentMessages.any { existing -> messages.any { existing.id == it.id } }) {
                throw DuplicateMessage()
            }
            val attached = messages.map { MessageUtils.withConversation(it, conversation) }
            // New messages go before the current ones, but storeConversation re-sorts, so the
            // final order comes from the comparator.
            val updatedConversation = conversation.copy(
                messages = attached + currentMessages,
                status = status,
            )
            val stored = storeConversation(updatedConversation)
            // Publishing runs after sorting, so the user's summary takes the last message in
            // sorted order.
            publishConversation(stored)
            stored
        }
    }

    /**
     * Does not check that the id is already in the map: it writes the passed conversation with its
     * own messages, updating both the user list and the map.
     */
    suspend fun setConversationMap(conversation: Conversation, metadata: Map<String, Any?>) {
        (support as Mutex).withLock {
            replaceConversationMap(conversation, metadata)
            (store as MutableMap<String, Conversation>)[conversation.id] = conversation.copy(metadata = metadata)
        }
    }

    suspend fun updateItemDate(
        conversationId: String,
        participantId: String,
        date: Date,
    ): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()

            val updatedParticipants = conversation.participants.map { participant ->
                if (participant.id == participantId) participant.copy(lastSeen = date) else participant
            }

            // If no participant has this id, currentParticipant becomes null while the
            // participants list stays unchanged.
            val participant = conversation.participants.firstOrNull { it.id == participantId }

            syncConversation(
                conversation.copy(
                    currentParticipant = participant?.copy(lastSeen = date),
                    participants = updatedParticipants,
                )
            )
        }
    }

    suspend fun updateRoutingState(
        routingUpdate: RoutingUpdate,
        conversationId: String,
    ): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            // The Elvis applies to the whole when: a CLEARED update maps to UNKNOWN, and any other
            // state keeps the stored routing status.
            val routingStatus =
                when (routingUpdate.state) {
                    RoutingState.CONVERSATION_ROUTING_QUEUED -> AssignmentStatus.QUEUED
                    RoutingState.CONVERSATION_ROUTING_ASSIGNED -> AssignmentStatus.ASSIGNED
                    RoutingState.CONVERSATION_ROUTING_CLEARED -> AssignmentStatus.UNKNOWN
                    else -> null
                } ?: conversation.routingStatus
            syncConversation(conversation.copy(routingStatus = routingStatus))
        }
    }

    suspend fun replaceMessage(message: Message, conversationId: String): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            // Matches by localId: the old copy is removed and the message is appended with the
            // replaced status. The conversation is not published to the user.
            val replaced = message.copy(status = ReplacedMessageType())
            val updatedConversation = conversation.copy(
                messages = conversation.messages.filter { it.localId != message.localId } + replaced
            )
            storeConversation(updatedConversation)
            updatedConversation
        }
    }

    /**
     * Sets the status of the file message whose name matches [fileName].
     */
    suspend fun updateByUri(
        fileName: String,
        status: MessageStatus,
        messageId: String,
        conversationId: String,
    ): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()

            val matching = conversation.messages.firstOrNull { message ->
                val content = message.content
                // A message matches only if it has URI content and the given id; the file-name
                // test then decides the match.
                if (content is UriContent && message.id == messageId) {
                    val uri = content.uri
                    // The name is the last path segment with %20 turned into spaces, so
                    // ".../my%20doc.pdf" gives "my doc.pdf". A "name" query parameter overrides
                    // it, so "...?name=a.pdf" gives "a.pdf".
                    var name = uri.substringAfterLast("/").replace("%20", " ")
                    try {
                        val queryName = Uri.parse(uri).getQueryParameter("name")
                        if (queryName != null) {
                            name = queryName
                        }
                    } catch (e: NullPointerException) {
                    }
                    name == fileName
                } else {
                    false
                }
            }

            // With no match, the conversation is returned as it was and nothing is stored.
            if (matching != null) {
                val updatedMessage = matching.copy(status = status)
                val updatedConversation = conversation.copy(
                    messages = conversation.messages.filter { it.localId != updatedMessage.localId } + updatedMessage
                )
                storeConversation(updatedConversation)
                updatedConversation
            } else {
                conversation
            }
        }
    }

    suspend fun setCommitted(committed: Boolean) {
        (support as Mutex).withLock {
            flag = committed
        }
    }

    suspend fun setState(user: User) {
        (support as Mutex).withLock {
            // Replaces the whole user, including its conversation list, which publishConversation
            // then builds on.
            source = user
        }
    }

    // Puts the conversation into the user's list, keeping only its last message there.
    fun publishConversation(conversation: Conversation) {
        // Takes no lock, so callers must already hold the Mutex. The entry is removed and re-added
        // at the end, so the list order follows the order of publishing.
        val user = source as User
        val others = user.conversations.filter { it.id != conversation.id }
        val updated = others + conversation.copy(messages = conversation.messages.takeLast(1))
        source = user.copy(conversations = updated)
    }

    /**
     * Same move-to-end update as publishConversation, except that all messages are kept and the
     * metadata is replaced.
     */
    fun replaceConversationMap(conversation: Conversation, metadata: Map<String, Any?>) {
        val user = source as User
        val others = user.conversations.filter { it.id != conversation.id }
        val updated = others + conversation.copy(metadata = metadata)
        source = user.copy(conversations = updated)
    }

    suspend fun addMessage(message: Message, conversationId: String): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            val messages = conversation.messages

            var candidate = message
            // A stored message whose id differs from its localId, shares the incoming localId and
            // has a different id would be overwritten by the localId filter below. The incoming
            // message then takes its own id as localId; for example, stored id "s1" with localId
            // "L" and incoming id "s2" with localId "L" give a candidate localId of "s2".
            for (existing in messages) {
                val id = existing.id
                val localId = existing.localId
                if (id != localId && localId == message.localId && id != message.id) {
                    candidate = message.copy(localId = message.id)
                }
            }

            // Rejects the message only when an equivalent one is stored with a status equal to
            // SentState(); equivalent drafts or sending copies are replaced instead.
            if (messages.any { MessageUtils.isSameMessage(it, candidate) && it.status == SentState() }) {
                throw DuplicateMessage()
            }

            val attached = MessageUtils.withConversation(candidate, conversation)
            val updatedConversation = conversation.copy(
                messages = messages.filter { it.localId != attached.localId } + attached
            )
            // Publishing runs before sorting, so the user summary gets the message just appended,
            // which is the last element at that point.
            publishConversation(updatedConversation)
            storeConversation(updatedConversation)
        }
    }

    /**
     * Works under the cache's monitor. If this editor is still the entry's current editor, the
     * result is handed to the cache. The editor is then marked closed, so a second call throws; if
     * completeEdit throws, the flag stays false.
     */
    fun complete(success: Boolean) {
        val cache = support as DiskCache
        synchronized(cache) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            if ((source as CacheEntry).currentEditor == this) {
                cache.completeEdit(this, success)
            }
            flag = true
        }
    }

    fun copyBit(i: Int, j: Int, versionBits: Int): Int {
        val matrix = source as BitMatrix
        val bit = if (flag) matrix.get(j, i) else matrix.get(i, j)
        // Shifts the accumulator left and appends the module bit; for example, 0b101 with a dark
        // module gives 0b1011. Bits are read at (i, j), or at (j, i) when flag is set.
        return if (bit) versionBits shl 1 or 1 else versionBits shl 1
    }

    suspend fun rebuild(
        message: Message,
        conversationId: String,
    ): Message {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            val messages = conversation.messages

            // The message is refused only if an equivalent one is already a draft or sent;
            // equivalents in other states are replaced.
            for (existing in messages) {
                if (MessageUtils.isSameMessage(existing, message)) {
                    val status = existing.status
                    if (status is DraftMessageType || status is SentState) {
                        throw DuplicateMessage()
                    }
                }
            }

            // The date is one millisecond after the newest stored message, so the rebuilt draft
            // sorts last.
            val date = getCurrentStateCreatedAt(conversation, message.createdAt)
            val user = source as User
            // Missing name parts become empty and the result is trimmed, so given name "Ana" with
            // no family name gives "Ana", and no names give an empty string. The source cast
            // requires a User to have been set.
            val displayName = "${user.givenName ?: ""} ${user.familyName ?: ""}".trim()
            val rebuilt = message.copy(
                author = message.author.copy(userId = user.id, displayName = displayName),
                status = DraftMessageType(),
                receivedAt = date,
                createdAt = date,
            )

            storeConversation(
                conversation.copy(messages = messages.filter { it.localId != message.localId } + rebuilt)
            )
            rebuilt
        }
    }

    /**
     * Throws once the editor is closed. Marks the index as written and returns its dirty file; if
     * that file does not exist yet, opening and closing a sink creates it empty.
     */
    fun file(index: Int): FilePath {
        val cache = support as DiskCache
        return synchronized(cache) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            (store as BooleanArray)[index] = true
            val file = (source as CacheEntry).dirtyFiles[index]
            val fileSystem = cache.fileSystem
            if (!fileSystem.exists(file)) {
                Closeables.closeQuietly(fileSystem.sink(file))
            }
            file
        }
    }

    /**
     * Returns null for an unknown id instead of throwing.
     */
    suspend fun getConversation(conversationId: String): Conversation? {
        return (support as Mutex).withLock {
            (store as MutableMap<String, Conversation>)[conversationId]
        }
    }

    suspend fun getAll(): List<Conversation> {
        // toList copies the values, so later changes to the map do not show in the returned list.
        return (support as Mutex).withLock {
            (store as MutableMap<String, Conversation>).values.toList()
        }
    }

    fun points(): Array<PatternPoint> = store as Array<PatternPoint>

    suspend fun getState(): User? {
        return (support as Mutex).withLock {
            source as User?
        }
    }

    /**
     * Cross-checks a candidate center vertically, horizontally and diagonally and records it
     * as a finder pattern when all checks pass.
     */
    fun handlePossibleCenter(i: Int, j: Int, stateCount: IntArray): Boolean {
        val possibleCenters = store as ArrayList<FinderPattern>
        // The five run lengths from the horizontal scan that found the candidate, with j just past
        // the last run.
        val stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4]
        // For example, j = 20 with runs [1,1,3,1,1] gives 20 - 1 - 1 - 1.5 = 16.5, which truncates
        // to column 16.
        val centerJ = centerOfRun(j, stateCount).toInt()
        // The centre run length bounds each outer run, so scans stop early on runs that are too
        // long.
        val maxCount = stateCount[2]
        val matrix = source as BitMatrix
        val maxI = matrix.height
        val counts = support as IntArray

        // Vertical check through the candidate column.
        counts.fill(0)
        // Walks up from row i through dark, light and dark runs, then down from i + 1 through
        // dark, light and dark. Reaching an edge or an outer run that is too long yields NaN.
        val centerI = run {
            var row = i
            while (row >= 0 && matrix.get(centerJ, row)) {
                counts[2]++
                row--
            }
            if (row < 0) return@run Float.NaN
            while (row >= 0 && !matrix.get(centerJ, row)) {
                if (counts[1] > maxCount) break
                counts[1]++
                row--
            }
            if (row < 0 || counts[1] > maxCount) return@run Float.NaN
            while (row >= 0 && matrix.get(centerJ, row)) {
                if (counts[0] > maxCount) break
                counts[0]++
                row--
            }
            if (counts[0] > maxCount) return@run Float.NaN
            row = i + 1
            while (row < maxI && matrix.get(centerJ, row)) {
                counts[2]++
                row++
            }
            if (row == maxI) return@run Float.NaN
            while (row < maxI && !matrix.get(centerJ, row)) {
                if (counts[3] >= maxCount) break
                counts[3]++
                row++
            }
            if (row == maxI || counts[3] >= maxCount) return@run Float.NaN
            while (row < maxI && matrix.get(centerJ, row)) {
                if (counts[4] >= maxCount) break
                counts[4]++
                row++
            }
            // The vertical total must be within 40% of the horizontal total. With a horizontal
            // total of 7, a vertical total of 9 passes (10 < 14) and 10 fails (15 < 14 is false).
            if (counts[4] < maxCount &&
                abs(counts[0] + counts[1] + counts[2] + counts[3] + counts[4] - stateCountTotal) * 5 <
                stateCountTotal * 2 &&
                isFinderRatio(counts)
            ) {
                // row is just past the last run here, so centerOfRun gives the fractional centre
                // row.
                centerOfRun(row, counts)
            } else {
                Float.NaN
            }
        }
        if (centerI.isNaN()) return false

        // Horizontal check through the found row.
        val centerRow = centerI.toInt()
        val maxCountH = stateCount[2]
        val maxJ = matrix.width
        counts.fill(0)
        // Repeats the scan horizontally through the centre row just found, with a tighter 20%
        // tolerance: with a total of 7, a difference of 1 passes (5 < 7) and 2 fails (10 < 7 is
        // false).
        val centerJf = run {
            var col = centerJ
            while (col >= 0 && matrix.get(col, centerRow)) {
                counts[2]++
                col--
            }
            if (col < 0) return@run Float.NaN
            while (col >= 0 && !matrix.get(col, centerRow)) {
                if (counts[1] > maxCountH) break
                counts[1]++
                col--
            }
            if (col < 0 || counts[1] > maxCountH) return@run Float.NaN
            while (col >= 0 && matrix.get(col, centerRow)) {
                if (counts[0] > maxCountH) break
                counts[0]++
                col--
            }
            if (counts[0] > maxCountH) return@run Float.NaN
            col = centerJ + 1
            while (col < maxJ && matrix.get(col, centerRow)) {
                counts[2]++
                col++
            }
            if (col == maxJ) return@run Float.NaN
            while (col < maxJ && !matrix.get(col, centerRow)) {
                if (counts[3] >= maxCountH) break
                counts[3]++
                col++
            }
            if (col == maxJ || counts[3] >= maxCountH) return@run Float.NaN
            while (col < maxJ && matrix.get(col, centerRow)) {
                if (counts[4] >= maxCountH) break
                counts[4]++
                col++
            }
            if (counts[4] < maxCountH &&
                abs(counts[0] + counts[1] + counts[2] + counts[3] + counts[4] - stateCountTotal) * 5 <
                stateCountTotal &&
                isFinderRatio(counts)
            ) {
                centerOfRun(col, counts)
            } else {
                Float.NaN
            }
        }
        if (centerJf.isNaN()) return false

        // Diagonal check through the found center.
        val centerCol = centerJf.toInt()
        counts.fill(0)
        var k = 0
        // Walks up and left along the diagonal; the row and column checks keep both indices at
        // zero or above. The centre, inner light and outer dark runs must each be non-empty.
        while (centerRow >= k && centerCol >= k && matrix.get(centerCol - k, centerRow - k)) {
            counts[2]++
            k++
        }
        if (counts[2] == 0) return false
        while (centerRow >= k && centerCol >= k && !matrix.get(centerCol - k, centerRow - k)) {
            counts[1]++
            k++
        }
        if (counts[1] == 0) return false
        while (centerRow >= k && centerCol >= k && matrix.get(centerCol - k, centerRow - k)) {
            counts[0]++
            k++
        }
        if (counts[0] == 0) return false

        val height = matrix.height
        val width = matrix.width
        var offset = 1
        // Walks down and right with no length cap, bounded only by the matrix size.
        while (centerRow + offset < height && centerCol + offset < width &&
            matrix.get(centerCol + offset, centerRow + offset)
        ) {
            counts[2]++
            offset++
        }
        while (centerRow + offset < height && centerCol + offset < width &&
            !matrix.get(centerCol + offset, centerRow + offset)
        ) {
            counts[3]++
            offset++
        }
        if (counts[3] == 0) return false
        while (centerRow + offset < height && centerCol + offset < width &&
            matrix.get(centerCol + offset, centerRow + offset)
        ) {
            counts[4]++
            offset++
        }
        if (counts[4] == 0) return false

        var total = 0
        for (index in 0 until 5) {
            val count = counts[index]
            if (count == 0) return false
            total += count
        }
        // The diagonal tolerance is moduleSize / 1.333, about three quarters of a module, looser
        // than the half module in isFinderRatio. For a total of 14 the module is 2 and the
        // tolerance 1.5, so outer runs may be 1 to 3 and the centre 2 to 10.
        if (total < 7) return false
        val moduleSize = total / 7.0f
        val maxVariance = moduleSize / 1.333f
        if (abs(moduleSize - counts[0]) < maxVariance &&
            abs(moduleSize - counts[1]) < maxVariance &&
            abs(moduleSize * 3.0f - counts[2]) < 3.0f * maxVariance &&
            abs(moduleSize - counts[3]) < maxVariance &&
            abs(moduleSize - counts[4]) < maxVariance
        ) {
            // The module size comes from the original horizontal total, not from the diagonal
            // counts.
            val estimatedModuleSize = stateCountTotal / 7.0f
            for (index in 0 until possibleCenters.size) {
                val center = possibleCenters[index]
                val centerSize = center.estimatedModuleSize
                val x = center.x
                val y = center.y
                // A candidate merges with a stored centre that lies within one module size on both
                // axes and has a close module size.
                if (abs(centerI - y) <= estimatedModuleSize && abs(centerJf - x) <= estimatedModuleSize) {
                    val sizeDiff = abs(estimatedModuleSize - centerSize)
                    if (sizeDiff <= 1.0f || sizeDiff <= centerSize) {
                        val count = center.count
                        val newCount = count + 1
                        val weight = count.toFloat()
                        val divisor = newCount.toFloat()
                        // Position and size are count-weighted averages; a stored x of 10 with
                        // count 2 and a new x of 13 give (20 + 13) / 3 = 11.
                        val combinedSize = (weight * center.estimatedModuleSize + estimatedModuleSize) / divisor
                        possibleCenters[index] = FinderPattern(
                            (x * weight + centerJf) / divisor,
                            (y * weight + centerI) / divisor,
                            combinedSize,
                            newCount,
                        )
                        return true
                    }
                }
            }
            // A new centre starts with count 1; hasConfirmedCenters only counts centres seen at
            // least twice.
            possibleCenters.add(FinderPattern(centerJf, centerI, estimatedModuleSize, 1))
            return true
        }
        return false
    }

    /**
     * Needs three centres with count 2 or more. Their summed module sizes are divided by the size
     * of the whole list, and the deviations of every centre from that value must total no more
     * than 5% of the sum. For example, three centres of size 2.0 give an average of 2 and a
     * deviation of 0, so it returns true.
     */
    fun hasConfirmedCenters(): Boolean {
        val possibleCenters = store as ArrayList<FinderPattern>
        val max = possibleCenters.size
        var totalDeviation = 0.0f
        var confirmedCount = 0
        var totalModuleSize = 0.0f
        for (pattern in possibleCenters) {
            if (pattern.count >= 2) {
                confirmedCount++
                totalModuleSize += pattern.estimatedModuleSize
            }
        }
        if (confirmedCount >= 3) {
            val average = totalModuleSize / max
            for (pattern in possibleCenters) {
                totalDeviation += abs(pattern.estimatedModuleSize - average)
            }
            if (totalDeviation <= totalModuleSize * 0.05f) {
                return true
            }
        }
        return false
    }

    fun readFormatInformation(): FormatInfo {
        // The decoded result is cached in support; the QR symbol constructor leaves it null, so
        // the first call reads the matrix.
        val cached = support as FormatInfo?
        if (cached != null) {
            return cached
        }
        var formatInfoBits2 = 0
        var formatInfoBits1 = 0
        // The first copy takes 15 bits: (0..5, 8), then (7, 8), (8, 8) and (8, 7), then (8, 5..0).
        for (i in 0 until 6) {
            formatInfoBits1 = copyBit(i, 8, formatInfoBits1)
        }
        // The innermost call runs first, so the bits go in the order (7, 8), (8, 8), (8, 7);
        // changing the nesting would reorder the word.
        formatInfoBits1 = copyBit(8, 7, copyBit(8, 8, copyBit(7, 8, formatInfoBits1)))
        for (j in 5 downTo 0) {
            formatInfoBits1 = copyBit(8, j, formatInfoBits1)
        }
        val dimension = (source as BitMatrix).height
        val jMin = dimension - 7
        // The second copy also takes 15 bits: 7 from (8, dimension-1 down to dimension-7), then 8
        // from (dimension-8..dimension-1, 8).
        for (j in dimension - 1 downTo jMin) {
            formatInfoBits2 = copyBit(8, j, formatInfoBits2)
        }
        for (i in dimension - 8 until dimension) {
            formatInfoBits2 = copyBit(i, 8, formatInfoBits2)
        }
        var parsed = FormatInfo.decode(formatInfoBits1, formatInfoBits2)
        if (parsed == null) {
            // If both words fail to decode, it tries once more with both words XORed by a fixed
            // constant.
            parsed = FormatInfo.decode(formatInfoBits1 xor 0x5412, formatInfoBits2 xor 0x5412)
        }
        // A failed decode caches null, so the next call reads the matrix again before throwing.
        support = parsed
        if (parsed == null) {
            throw QrFormatException.instance()
        }
        return parsed
    }

    fun readVersion(): VersionInfo {
        val cached = store as VersionInfo?
        if (cached != null) {
            return cached
        }
        val dimension = (source as BitMatrix).height
        // For example, a dimension of 45 gives (45 - 17) / 4 = 7. Versions up to 6 are returned
        // from the size alone and are not cached.
        val provisionalVersion = (dimension - 17) / 4
        if (provisionalVersion <= 6) {
            return VersionInfo.forNumber(provisionalVersion)
        }
        val ijMin = dimension - 11
        var versionBits2 = 0
        var versionBits = 0
        // Reads an 18-bit block: six j values times the three i values from dimension-9 down to
        // dimension-11.
        for (j in 5 downTo 0) {
            for (i in dimension - 9 downTo ijMin) {
                versionBits = copyBit(i, j, versionBits)
            }
        }
        val parsedVersion = VersionInfo.decode(versionBits)
        // A decoded version is accepted only if its size matches the matrix: version 7 needs 7 * 4
        // + 17 = 45.
        if (parsedVersion != null && parsedVersion.number * 4 + 17 == dimension) {
            store = parsedVersion
            return parsedVersion
        }
        // The second block is read with row and column roles swapped.
        for (i in 5 downTo 0) {
            for (j in dimension - 9 downTo ijMin) {
                versionBits2 = copyBit(i, j, versionBits2)
            }
        }
        val otherVersion = VersionInfo.decode(versionBits2)
        if (otherVersion == null || otherVersion.number * 4 + 17 != dimension) {
            throw QrFormatException.instance()
        }
        store = otherVersion
        return otherVersion
    }

    fun accept2(target: Acceptor, payload: Payload) {
        ((support as ConsumerHolder).consumer as PairConsumer).accept(target, payload)
    }

    fun applyMask() {
        // Does nothing until readFormatInformation has cached the format info in support.
        val formatInfo = support as FormatInfo?
        if (formatInfo != null) {
            val mask = MathOps.maskOrdinals(8)[formatInfo.dataMask]
            val matrix = source as BitMatrix
            val dimension = matrix.height
            for (i in 0 until dimension) {
                for (j in 0 until dimension) {
                    if (CompareAndSetHelper.isMasked(mask, i, j)) {
                        // Walks i and j over the whole square and flips the module at (j, i)
                        // wherever the selected mask marks it.
                        matrix.flip(j, i)
                    }
                }
            }
        }
    }

    suspend fun mergeConversation(
        conversationId: String,
        message: Message,
        localId: String,
    ): Conversation {
        return (support as Mutex).withLock {
            val conversation = (store as MutableMap<String, Conversation>)[conversationId]
                ?: throw ConversationNotFound()
            val messages = conversation.messages

            // If an equivalent message is already sent, the incoming one is not added. Only stale
            // draft or sending copies are removed, and if there are none it throws
            // DuplicateMessage.
            if (messages.any { MessageUtils.isSameMessage(it, message) && it.status is SentState }) {
                val validMessages = filterValidItems(messages)
                if (validMessages.size == messages.size) {
                    throw DuplicateMessage()
                }
                val updatedConversation = conversation.copy(messages = validMessages)
                publishConversation(updatedConversation)
                storeConversation(updatedConversation)
                return@withLock updatedConversation
            }

            // Otherwise, entries whose localId or sourceId equals the given localId are dropped
            // and the message is appended.
            val remaining = messages.filter { it.localId != localId && it.sourceId != localId }
            val updatedConversation = conversation.copy(messages = remaining + message)
            publishConversation(updatedConversation)
            storeConversation(updatedConversation)
        }
    }

    fun getConversationDescription(
        title: String?,
        fallbackTitle: String?,
        createdAt: Date?,
        message: String,
        sender: String,
        lastUpdated: Date?,
        unreadCount: Int,
    ): String {
        val localeProvider = store as LocaleProvider
        // Uses a given title directly. Without a title, a creation date builds the default-title
        // label; with neither, the fallback title is used.
        if (title != null) {
            return getContentDescription(title, message, sender, lastUpdated, unreadCount)
        }
        if (createdAt != null) {
            return (source as Context).getString(
                R.string.zuia_multiconvo_conversation_list_screen_item_conversation_default_title_accessibility_label,
                AuthenticatorTypes.formatDate(createdAt, localeProvider.currentLocale(), true),
                DateFormatting.formatTime(createdAt, localeProvider.currentLocale(), flag),
                "$sender, $message",
                if (lastUpdated != null) (support as RelativeTimeFormatter).format(lastUpdated, Date()) else "",
                getUnreadDescription(unreadCount),
            )
        }
        return getContentDescription(fallbackTitle, message, sender, lastUpdated, unreadCount)
    }

    fun getContentDescription(
        title: String?,
        message: String,
        sender: String,
        date: Date?,
        unreadCount: Int,
    ): String = (source as Context).getString(
        R.string.zuia_conversation_list_item_content_accessibility_label,
        "$title, ",
        sender,
        "\n$message",
        if (date != null) (support as RelativeTimeFormatter).format(date, Date()) else "",
        getUnreadDescription(unreadCount),
    )

    fun getConversationTitle(
        title: String?,
        date: Date?,
        fallback: String,
    ): String {
        // A given title always wins. Otherwise a date is formatted with the current-year or
        // previous-years template, and without a date the fallback is returned.
        if (title == null) {
            val formatted: String? = if (date != null) {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val calendar = Calendar.getInstance()
                calendar.time = date
                // The year comparison uses the default Calendar time zone, so a date near New Year
                // can fall on either side.
                val resId = if (calendar.get(Calendar.YEAR) == currentYear) {
                    R.string.zma_multiconvo_setting_conversation_titles_and_avatars_current_year
                } else {
                    R.string.zma_multiconvo_setting_conversation_titles_and_avatars_previous_years
                }
                val localeProvider = store as LocaleProvider
                (source as Context).getString(
                    resId,
                    AuthenticatorTypes.formatDate(date, localeProvider.currentLocale(), false),
                    DateFormatting.formatTime(date, localeProvider.currentLocale(), flag),
                )
            } else {
                null
            }
            return formatted ?: fallback
        }
        return title
    }

    fun getUnreadDescription(count: Int): String {
        // A count of 0 gives an empty string and 1 the singular text; every other value, negatives
        // included, uses the plural text with the count.
        when (count) {
            0    -> return ""
            1    -> {
                return (source as Context).getString(R.string.zuia_conversation_list_item_one_unread_message_accessibility_label)
            }
            else -> {
                return (source as Context).getString(
                    R.string.zuia_conversation_list_item_unread_messages_accessibility_label,
                    count,
                )
            }
        }
    }

    /**
     * Locks only to run syncConversation, which itself takes no lock.
     */
    suspend fun saveConversation(conversation: Conversation): Conversation {
        return (support as Mutex).withLock {
            syncConversation(conversation)
        }
    }

    /**
     * Merges the locally pending messages with the given conversation and stores the result.
     */
    fun syncConversation(conversation: Conversation): Conversation {
        // Publishes the incoming conversation before merging, so the user summary shows its last
        // message as received.
        publishConversation(conversation)
        val storedMessages = (store as MutableMap<String, Conversation>)[conversation.id]?.messages ?: emptyList()

        // These are the states that exist only locally and could be missing from an incoming copy.
        val pendingMessages = storedMessages.filter { message ->
            val status = message.status
            status is DraftMessageType || status is SendingMessageType ||
                status is ReplacedMessageType || status is ArchivedMessageType
        }
        val archivedMessages = storedMessages.filter { it.status is ArchivedMessageType }

        // Pending messages come first, so distinctBy keeps the local copy when ids collide; a
        // local draft "m1" wins over an incoming "m1".
        val mergedMessages = (pendingMessages + conversation.messages)
            .distinctBy { it.id }
            .map { message ->
                val previous = storedMessages.firstOrNull { it.id == message.id }
                // Known messages keep their stored receivedAt and localId, so local timing and
                // identity survive the sync.
                if (previous != null) {
                    val content = message.content
                    val previousContent = previous.content
                    // A form answered locally keeps the answered fields instead of the incoming
                    // empty form.
                    if (content is FormContent && previousContent is FormResponseContent) {
                        message.copy(
                            receivedAt = previous.receivedAt,
                            content = content.copy(fields = previousContent.fields),
                            localId = previous.localId,
                        )
                    } else {
                        message.copy(receivedAt = previous.receivedAt, localId = previous.localId)
                    }
                } else {
                    message
                }
            }

        val validMessages = filterValidItems(mergedMessages)
        // Messages archived locally stay archived even if the incoming copy changed their status.
        val keptArchived = validMessages
            .filter { message -> archivedMessages.any { it.id == message.id } }
            .map { it.copy(status = ArchivedMessageType()) }
        val otherMessages = validMessages.filter { message -> keptArchived.none { it.id == message.id } }

        return storeConversation(conversation.copy(messages = keptArchived + otherMessages))
    }

    companion object {
        @JvmStatic
        fun squaredDistance(pattern: FinderPattern, other: FinderPattern): Double {
            val dx = (pattern.x - other.x).toDouble()
            val dy = (pattern.y - other.y).toDouble()
            return dy * dy + dx * dx
        }

        @JvmStatic
        fun centerOfRun(end: Int, counts: IntArray): Float =
            end - counts[4] - counts[3] - counts[2] / 2.0f

        @JvmStatic
        fun isFinderRatio(counts: IntArray): Boolean {
            var total = 0
            for (i in 0 until 5) {
                val count = counts[i]
                if (count == 0) {
                    return false
                }
                total += count
            }
            if (total >= 7) {
                val moduleSize = total / 7.0f
                val maxVariance = moduleSize / 2.0f
                if (abs(moduleSize - counts[0]) < maxVariance &&
                    abs(moduleSize - counts[1]) < maxVariance &&
                    abs(moduleSize * 3.0f - counts[2]) < 3.0f * maxVariance &&
                    abs(moduleSize - counts[3]) < maxVariance &&
                    abs(moduleSize - counts[4]) < maxVariance
                ) {
                    return true
                }
            }
            return false
        }

        // Returns one millisecond after the newest message, or after the given date without messages.
        @JvmStatic
        fun getCurrentStateCreatedAt(conversation: Conversation, date: Date): Date {
            // A newest createdAt of 12:00:00.000 gives 12:00:00.001; with no messages, the passed
            // date plus one millisecond is used.
            val latest = conversation.messages.maxByOrNull { it.createdAt }
            val base = latest?.createdAt ?: date
            val calendar = Calendar.getInstance()
            calendar.time = base
            calendar.add(Calendar.MILLISECOND, 1)
            return calendar.time
        }

        // Drops pending or sending messages whose local id already belongs to a sent message.
        @JvmStatic
        fun filterValidItems(input: List<Message>): List<Message> {
            // Empty localIds are ignored on both sides, so messages without a local id are never
            // dropped.
            val sentLocalIds =
                input
                    .filter { it.status is SentState && it.localId.length > 0 }.map { it.localId }.toSet()

            return input.filterNot {
                (it.status is DraftMessageType || it.status is SendingMessageType) && it.localId.length > 0 &&
                    sentLocalIds.contains(it.localId)
            }
        }
    }
}
