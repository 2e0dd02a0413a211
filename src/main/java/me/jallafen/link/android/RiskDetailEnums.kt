/*
 * Holds nothing but enum constant sets, with no fields, methods or custom names, so each
 * constant's own spelling is its written value and renaming one changes what is sent. Several sets
 * reuse spellings, such as APP and WEB in AuthenticationChannel and ChannelType, or MOBILE, TABLET
 * and DESKTOP in DeviceType and SubChannelType, yet each stays a separate type.
 */
package me.jallafen.link.android

// The value sets that RiskDetails and its parts take; Gson writes each constant by its name.

enum class AuthenticationChannel { APP, WEB }

enum class AuthenticationFlow { REDIRECT, DECOUPLED, EMBEDDED }

enum class ChallengeOutcome { PASS, FAIL, NOT_PERFORMED }

enum class PossessionFactorType { DEVICE, OTP, HARDWARE_TOKEN }

enum class KnowledgeFactorType { PIN, PASSWORD, SECURITY_QUESTION }

enum class InherenceFactorType { FINGERPRINT, FACE, VOICE }

/**
 * FINGERPRINT and FACE also appear in InherenceFactorType, while IRIS appears only here.
 */
enum class BiometricType { FINGERPRINT, FACE, IRIS }

enum class SuspiciousActivity { NO_SUSPICIOUS_ACTIVITY, SUSPICIOUS_ACTIVITY_DETECTED }

enum class BindingStatus { BOUND, NOT_BOUND }

enum class DeviceType { MOBILE, TABLET, DESKTOP }

enum class ConnectionType { WIFI, CELLULAR, ETHERNET, OTHER }

enum class ScreenOrientation { PORTRAIT, LANDSCAPE }

enum class MotionSensorStatus { AVAILABLE, NOT_AVAILABLE, PERMISSION_DENIED }

enum class DeviceEnvironmentContext { EMULATOR, ROOTED, JAILBROKEN, VPN, PROXY, DEBUGGER }

enum class ScrollDirection { UP, DOWN, LEFT, RIGHT }

enum class RecipientType { INDIVIDUAL, BUSINESS }

enum class AddressType { BUSINESS, CORRESPONDENCE, DELIVERY_TO, MAIL_TO, PO_BOX, POSTAL, RESIDENTIAL, STATEMENT }

enum class Channel { ECOMMERCE, IN_STORE, MOTO }

enum class ChannelType { APP, WEB }

enum class SubChannelType { MOBILE, TABLET, DESKTOP }

enum class DeliveryTimeframe { ELECTRONIC_DELIVERY, SAME_DAY, OVERNIGHT, TWO_OR_MORE_DAYS }

enum class ReorderItemsIndicator { FIRST_TIME_ORDERED, REORDERED }

enum class PreOrderPurchaseIndicator { MERCHANDISE_AVAILABLE, FUTURE_AVAILABILITY }

enum class AddressMatchLevel { FULL_MATCH, PARTIAL_MATCH, NO_MATCH }
