package app.device;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

class KeySigner {
    public static int scrambleState;
    public static int scrambleMarker;

    // 제어 흐름 상태 값을 초기화합니다.
    static {
        StringPool.seedA = 6859;
        StringPool.flowSeed = 3496;
        KeySigner.scrambleState = 3174;
        KeySigner.scrambleMarker = 1069;
        StringPool.flowKey = 3616;
        StringPool.seedB = 4146;
    }

    private static String keyAlias = StringPool.reveal("");
    private static String keyAlgorithm = StringPool.reveal("");

    private static String emptyText = StringPool.reveal("");

    /**
     * 이 클래스의 로그 태그 값을 담은 변수를 정의합니다.
     */
    private static String logTag = StringPool.tagOf(KeySigner.class);

    /**
     * 키 생성 시각의 상한으로 사용하는 EPOCH 값(2022-07-01 00:00 UTC)을 정의합니다.
     */
    private static final long cutoffMillis = 1656633600000L;

    /**
     * 생성된 개인키의 생성 날짜를 담은 변수를 정의합니다.
     */
    static long keyCreationTime = 0;
    /**
     * 생성된 KeyPair에 지정된 개인키 및 공개키의 알고리즘을 담은 변수를 정의합니다.
     */
    private static String keyAlgorithmTag = null;
    /**
     * 생성된 KeyPair에 지정된 공개키를 담은 변수를 정의합니다.
     */
    private static PublicKey publicKey = null;
    /**
     * 생성된 KeyPair에 지정된 개인키를 담은 변수를 정의합니다.
     */
    static PrivateKey privateKey = null;
    /**
     * 키 생성에 실패하였거나 하드웨어 보안키 모듈에서 사용할 수 없는 키임을 확인한 경우,
     * 이후 키 관련한 접근을 다시 시도하지 않기 위한 변수를 정의합니다.
     */
    private static boolean keyUnusable = false;

    /**
     * 검증되지 않은 기존 키 엔트리를 삭제한 경우 true 가 됩니다.
     */
    private static boolean keyDeleted = false;

    private KeySigner() {
    }

    /**
     * 생성된 개인키로 주어진 데이터에 대해 서명합니다.
     */
    private static byte[] signData(String data) {
        try {
            if (!AndroidBuildInfo.HardwareStrongID.isKeyStoreSupported()) {
                StringPool.Dev.debug(logTag, StringPool.reveal(""));
                return null;
            }

            if (privateKey == null) {
                KeyStore keyStore = KeyStore.getInstance(StringPool.reveal(""));
                keyStore.load(null);

                KeyStore.Entry entry = keyStore.getEntry(StringPool.reveal(""), null);
                if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                    return null;
                }
                privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }

            String signingAlgorithm = "";
            if (StringPool.reveal("").equalsIgnoreCase(privateKey.getAlgorithm())) {
                signingAlgorithm = "";
            }

            Signature signature = Signature.getInstance(StringPool.reveal(signingAlgorithm));
            signature.initSign(privateKey);

            signature.update(data.getBytes());
            return signature.sign();
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException | CertificateException
                | KeyStoreException | IOException | UnrecoverableEntryException e) {
            StringPool.warn(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        } catch (Throwable e) {
            StringPool.error(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    /**
     * 생성된 키 쌍을 로드하거나, 없는 경우 생성합니다.
     *
     * @return 성공적으로 키를 생성하거나 lookup 한 경우, 그리고 그 키를 사용할 수 있는 경우 true 를 리턴합니다.<br /> 그렇지 않고 사용할 수 없는 키인 경우에는 false 를 리턴합니다.
     */
    private static boolean loadOrCreateKeys(Context context) {
        if (!AndroidBuildInfo.HardwareStrongID.isKeyGenSpecReady()) {
            StringPool.Dev.debug(logTag, StringPool.reveal(""));
            return false;
        }

        // 키를 사용할 수 없다고 판단된 경우에는 키 관련한 루틴을 다시 타지 않도록 처리함.
        if (keyUnusable) {
            StringPool.Dev.debug(logTag, StringPool.reveal(""));
            return false;
        }

        // 이미 키가 로드된 경우에는 키 관련한 루틴을 다시 타지 않도록 처리함.
        if (privateKey != null && publicKey != null) {
            StringPool.Dev.debug(logTag, StringPool.reveal(""));
            return true;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance(StringPool.reveal(""));
            keyStore.load(null);
            // 저장된 키가 유효한지 체크하기 위한 작업을 수행합니다. (단, PrivateKey의 경우만)
            Key key = keyStore.getKey(StringPool.reveal(""), null);
            if (key instanceof PrivateKey &&
                    !checkKeyVerified((PrivateKey) key, StringPool.reveal(""))) {
                StringPool.Dev.error(logTag, StringPool.reveal(""));
                keyDeleted = true;

                // 저장된 키가 유효하지 않기 때문에 기존 키를 삭제하기 위한 작업을 수행합니다.
                deleteKeyEntry(keyStore);
                // 이후는 기존 키가 없는 경우와 동일하게 처리합니다.
                key = null;
            }

            if (key instanceof PrivateKey) {
                StringPool.Dev.debug(logTag, StringPool.reveal(""));
                PrivateKey bufferedKey = (PrivateKey) key;
                if (!isKeyUsable(bufferedKey, StringPool.reveal(""))) {
                    StringPool.Dev.debug(logTag, StringPool.reveal(""));
                    keyUnusable = true;
                    return false;
                }

                // 공개키는 KeyStore 의 인증서로부터 로드합니다.
                Certificate keyCert = keyStore.getCertificate(StringPool.reveal(""));
                publicKey = keyCert.getPublicKey();
                privateKey = bufferedKey;
            } else {
                StringPool.Dev.debug(logTag, StringPool.reveal(""));

                KeyPair generatedKeyPair = generateKeyPair(StringPool.reveal(""),
                        context, StringPool.reveal(""), StringPool.reveal(""));

                if (generatedKeyPair == null ||
                        !isKeyUsable(generatedKeyPair.getPrivate(),
                                StringPool.reveal(""))) {
                    StringPool.Dev.debug(logTag, StringPool.reveal(""));

                    // 다른 인자로 한 번 더 시도함
                    generatedKeyPair = generateKeyPair(StringPool.reveal(""),
                            context, StringPool.reveal(""), StringPool.reveal(""));
                    if (generatedKeyPair == null ||
                            !isKeyUsable(generatedKeyPair.getPrivate(),
                                    StringPool.reveal(""))) {
                        StringPool.Dev.debug(logTag, StringPool.reveal(""));
                        keyUnusable = true;
                        return false;
                    }
                }

                privateKey = generatedKeyPair.getPrivate();
                publicKey = generatedKeyPair.getPublic();
            }

            if (privateKey == null) {
                return false;
            }

            // 생성된 개인키의 생성 날짜를 기준 시각을 넘지 않도록 저장합니다.
            Date creationDate = keyStore.getCreationDate(StringPool.reveal(""));
            keyCreationTime = Math.min(creationDate.getTime(), KeySigner.cutoffMillis);

            // 생성된 KeyPair에 지정된 개인키 및 공개키가 어떤 알고리즘으로 만들어졌는지 판단하고, 그 결과값을 저장합니다.
            String preferredParam = StringPool.reveal("");
            String preferredAlgorithm = preferredParam.concat(StringPool.reveal("")
                    .equalsIgnoreCase(privateKey.getAlgorithm()) ? StringPool.reveal("") : privateKey.getAlgorithm());
            keyAlgorithmTag = preferredAlgorithm.toLowerCase(Locale.US);
            return true;
        } catch (IOException | CertificateException e) {
            StringPool.warn(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            StringPool.warn(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        } catch (Throwable e) {
            StringPool.error(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        }
        return false;
    }

    /**
     * 지정된 별칭을 기반으로 만들어진 키 엔트리를 삭제합니다.
     *
     * @param keyStore 안드로이드에서 생성된 키 엔트리를 보관하고 관리하기 위한 Android KeyStore 를 전달합니다.
     */
    private static void deleteKeyEntry(KeyStore keyStore) {
        if (keyStore == null) {
            return;
        }

        try {
            keyStore.deleteEntry(StringPool.reveal(""));
        } catch (KeyStoreException e) {
            StringPool.Dev.error(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 지정된 키 알고리즘에 따라 새 서명용 키 쌍을 생성합니다.
     *
     * @param keyAlgorithm 키 쌍을 생성하기 위해 사용할 키 알고리즘을 전달합니다.
     */
    public static KeyPair generateKeyPair(String keyAlgorithm, Context context, String provider, String alias) {
        // 지원하지 않는 키 알고리즘이면 생성하지 않습니다.
        if (!KeyChain.isKeyAlgorithmSupported(keyAlgorithm)) {
            return null;
        }

        try {
            // 하드웨어 보안 키 모듈을 이용한 KeyPair 생성 시도
            if (AndroidBuildInfo.HardwareStrongID.isKeyGenParamSupported()) {
                return HardwareKeyManager.generateKeyPair(keyAlgorithm, provider, alias);
            }
            // KeyPairGeneratorSpec 을 이용한 KeyPair 생성 시도
            else if (AndroidBuildInfo.Build.VERSION.sdkInt < AndroidBuildInfo.Build.VERSION_CODES.sdkLevel23 &&
                    AndroidBuildInfo.HardwareStrongID.isKeyPairGenSpecSupported()) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 99);
                BigInteger serialNumber = BigInteger.TEN;

                KeyPairGeneratorSpec.Builder keyPairGeneratorSpec =
                        new KeyPairGeneratorSpec.Builder(context)
                                .setAlias(alias)
                                .setSubject(new X500Principal(StringPool.reveal("")))
                                .setSerialNumber(serialNumber)
                                .setStartDate(start.getTime())
                                .setEndDate(end.getTime())
                                .setKeyType(keyAlgorithm);

                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(keyAlgorithm, provider);
                keyPairGenerator.initialize(keyPairGeneratorSpec.build());

                return keyPairGenerator.generateKeyPair();
            }
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            StringPool.warn(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        } catch (NoSuchAlgorithmException e) {
            StringPool.Dev.warn(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        } catch (Throwable e) {
            StringPool.error(logTag, StringPool.reveal(""), e.toString());
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    public static boolean checkKeyVerified(PrivateKey key, String alias) {
        if (AndroidBuildInfo.HardwareStrongID.isKeyGenParamSupported()) {
            return HardwareKeyManager.isGeneratedKey(key, alias);
        } else {
            return true;
        }
    }

    public static boolean isKeyUsable(PrivateKey key, String alias) {
        if (key == null) {
            return false;
        }

        try {
            // 하드웨어 보안 키 모듈 안에 있는 키인지 확인
            if (AndroidBuildInfo.HardwareStrongID.isKeyGenParamSupported()) {
                return HardwareKeyManager.isInsideSecureHardware(key, alias);
            }
            // KeyPairGeneratorSpec 방식에서는 키 알고리즘이 하드웨어에 바인딩되는지 확인
            else if (AndroidBuildInfo.Build.VERSION.sdkInt < AndroidBuildInfo.Build.VERSION_CODES.sdkLevel23 &&
                    AndroidBuildInfo.HardwareStrongID.isKeyPairGenSpecSupported()) {
                return KeyChain.isBoundKeyAlgorithm(key.getAlgorithm());
            }
        } catch (Throwable e) {
            StringPool.error(logTag, StringPool.reveal(""), e.toString());

            ErrorReporter.getInstance().report(e);
        }
        return false;
    }

    public static boolean isAvailable(Context context) {
        if (keyUnusable) {
            return false;
        }
        return loadOrCreateKeys(context);
    }

    /**
     * 지정된 데이터를 자체적으로 생성한 개인키로 서명한 요청 값을 생성합니다.
     *
     * @param requestBody 서명할 요청 본문을 전달합니다.
     * @param context     애플리케이션의 컨텍스트를 담은 객체를 전달합니다.
     * @return 서명값, 논스, 키 생성 시각, 알고리즘, 공개키를 담은 결과를 리턴합니다. 실패한 경우 error 값이 채워집니다.
     */
    public static AuthResponse createSignedRequest(String requestBody, ContextHolder context, String aemtNonce) {

        AuthResponse entry = new AuthResponse();

        do {
            if (context == null || StringPool.isEmpty(requestBody)) {
                break;
            }

            // 키를 사용할 수 없다고 판단된 경우에는 키 관련한 루틴을 다시 타지 않도록 처리함.
            if (keyUnusable || !loadOrCreateKeys(context.appContext)) {
                StringPool.Dev.debug(logTag, StringPool.reveal(""));
                break;
            }

            if (privateKey == null || publicKey == null || keyAlgorithmTag == null) {
                StringPool.Dev.debug(logTag, StringPool.reveal(""));
                break;
            }

            // 요청마다 새 논스값을 생성함.
            String randomNonce = StringPool.randomString(10);
            String signingData = randomNonce.concat(requestBody).concat(String.valueOf(keyCreationTime))
                    .concat(keyAlgorithmTag).concat(aemtNonce);
            byte[] signatureData = signData(signingData);
            if (signatureData == null) {
                break;
            }

            String sign = StringPool.encodeBytes(signatureData);
            StringPool.Dev.debug(logTag,
                    StringPool.reveal("") + signingData +
                            StringPool.reveal("") + sign);

            // 서명 결과와 관련 값들을 결과에 저장함.
            entry.signature = sign;
            entry.nonce = StringPool.encodeString(randomNonce);
            entry.keyCreatedAt = StringPool.encodeString(String.valueOf(keyCreationTime));
            entry.algorithm = StringPool.encodeString(keyAlgorithmTag);
            entry.publicKey = StringPool.encodeBytes(publicKey.getEncoded());

            String resetFlag = "";
            if (keyDeleted) {
                resetFlag = StringPool.reveal("");
            }
            entry.resetFlag = resetFlag;
            entry.error = null;

            return entry;
        } while (false);

        entry.error = StringPool.reveal("");
        return entry;
    }


}
