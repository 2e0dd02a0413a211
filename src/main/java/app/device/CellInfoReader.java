/*
 * Reads the device's registered cell towers through TelephonyManager and builds two summaries: a
 * map of signal readings with the cell identity text, and a string of identity numbers. Both
 * public methods go through fetchCellInfoList, which yields null when support is absent, the
 * service is missing or access throws. Both skip cells that are not registered. getNetworkType
 * maps each CellInfo to a CellDataParser type, gated by support flags in AndroidBuildInfo, and
 * each caller's switch then casts to the matching subclass.
 */
package app.device;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitMixer;

class CellInfoReader {

    /**
     * Sentinel for a field with no value: appendCellId omits any field equal to it, and the CDMA
     * branch passes it as the mcc.
     */
    private static final int UNSET_VALUE = -1;

    public static int flowState = 7285;

    public static int flowPhase = 2019;

    /**
     * Log tag used when fetchCellInfoList reports a SecurityException.
     */
    private static String className = StringPool.tagOf(CellInfoReader.class);

    public CellInfoReader() {}

    /**
     * Compares against CellInfo.UNAVAILABLE (Integer.MAX_VALUE), not against UNSET_VALUE, so a -1
     * field still passes. The CDMA mcc of -1 passes here and is then dropped from the output.
     */
    private static boolean isValidCell(int cellId, int mnc, int mcc, int lac) {
        return cellId != CellInfo.UNAVAILABLE && mcc != CellInfo.UNAVAILABLE && mnc != CellInfo.UNAVAILABLE && lac != CellInfo.UNAVAILABLE;
    }

    /**
     * Each registered cell's readings are put into the same map.
     */
    public static Map<String, String> getCellSignalInfo(Context context)
    {
        Map<String, String> info = new HashMap<>();
        List<CellInfo> cellInfos = fetchCellInfoList(context);

        // An empty map, not null, means no cell list was available.
        if (cellInfos == null || cellInfos.isEmpty())
        {
            return info;
        }

        for (CellInfo cellInfo : cellInfos) {
            if (cellInfo.isRegistered()) {
                CellDataParser.CellularNetworkType networkType = getNetworkType(cellInfo);
                switch (networkType) {
                case WCDMA:
                    CellInfoWcdma wcdmaInfo = (CellInfoWcdma) cellInfo;
                    putSignalStrength(wcdmaInfo.getCellSignalStrength(), wcdmaInfo.getCellIdentity().toString(), info);
                    break;
                case GSM:
                    CellInfoGsm gsmInfo = (CellInfoGsm) cellInfo;
                    putSignalStrength(gsmInfo.getCellSignalStrength(), gsmInfo.getCellIdentity().toString(), info);
                    break;
                case LTE:
                    CellInfoLte lteInfo = (CellInfoLte) cellInfo;
                    putSignalStrength(lteInfo.getCellSignalStrength(), lteInfo.getCellIdentity().toString(), info);
                    break;
                case CDMA:
                    CellInfoCdma cdmaInfo = (CellInfoCdma) cellInfo;
                    putSignalStrength(cdmaInfo.getCellSignalStrength(), cdmaInfo.getCellIdentity().toString(), info);
                    break;
                default:
                    break;
                }
                // Checked after every registered cell. If the map holds fewer than three entries,
                // for instance when an UNKOWN type added nothing to an empty map, the whole result
                // is null rather than partial.
                if (info.size() < 3) {
                    return null;
                }
            }
        }
        return info;
    }

    /**
     * Each type is returned only when its support flag holds and the object is the matching
     * subclass. The checks run WCDMA, GSM, LTE, then CDMA, and a failed flag yields UNKOWN, which
     * both callers' switches ignore.
     */
    private static CellDataParser.CellularNetworkType getNetworkType(CellInfo cellInfo) {
        if (AndroidBuildInfo.TelephonyManager.getWcdmaInfoSupported() && cellInfo instanceof CellInfoWcdma) {
            return CellDataParser.CellularNetworkType.WCDMA;
        } else if (AndroidBuildInfo.TelephonyManager.getGsmInfoSupported() && cellInfo instanceof CellInfoGsm) {
            return CellDataParser.CellularNetworkType.GSM;
        } else if (AndroidBuildInfo.TelephonyManager.getDataFlag() && cellInfo instanceof CellInfoLte) {
            return CellDataParser.CellularNetworkType.LTE;
        } else if (AndroidBuildInfo.TelephonyManager.getTelephonyFlag() && cellInfo instanceof CellInfoCdma) {
            return CellDataParser.CellularNetworkType.CDMA;
        } else {
            return CellDataParser.CellularNetworkType.UNKOWN;
        }
    }

    /**
     * Appends identity text for registered cells against a running reference type. A later cell is
     * appended only when its priority value is strictly lower than the reference's, and it then
     * becomes the reference. With priority values 3, 1, 2 in list order, the first two are
     * appended, and the third is skipped because 1 <= 2. Entries are concatenated, not replaced.
     */
    public static String getCellIdentityString(Context context) {
        boolean firstTime = true;
        // This starting value is never compared, because the first registered cell is always
        // taken.
        CellDataParser.CellularNetworkType strongestNetworkType = CellDataParser.CellularNetworkType.LTE;
        StringBuilder stringBuilder = new StringBuilder();
        List<CellInfo> cellInfos = fetchCellInfoList(context);
        if (cellInfos == null || cellInfos.isEmpty())
        {
            return stringBuilder.toString();
        }
        for (CellInfo cellInfo : cellInfos) {
            if (!cellInfo.isRegistered()) {
                continue;
            }
            CellDataParser.CellularNetworkType previousType = strongestNetworkType;
            CellDataParser.CellularNetworkType networkType = getNetworkType(cellInfo);
            strongestNetworkType = networkType;
            if (firstTime) {
                firstTime = false;
            } else if (previousType.getPriority() <= networkType.getPriority()) {
                // the earlier registered cell keeps its place unless this one has a lower priority value
                strongestNetworkType = previousType;
                continue;
            }
            switch (networkType) {
            case WCDMA:
                CellIdentityWcdma wcdmaIdentity = ((CellInfoWcdma) cellInfo).getCellIdentity();
                appendCellId(networkType, wcdmaIdentity.getCid(), wcdmaIdentity.getMnc(), wcdmaIdentity.getMcc(), wcdmaIdentity.getLac(), stringBuilder);
                break;
            case GSM:
                CellIdentityGsm gsmIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
                appendCellId(networkType, gsmIdentity.getCid(), gsmIdentity.getMnc(), gsmIdentity.getMcc(), gsmIdentity.getLac(), stringBuilder);
                break;
            case LTE:
                CellIdentityLte lteIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
                // LTE supplies getCi and the tracking area code from getTac in the cellId and lac
                // slots.
                appendCellId(networkType, lteIdentity.getCi(), lteIdentity.getMnc(), lteIdentity.getMcc(), lteIdentity.getTac(), stringBuilder);
                break;
            case CDMA:
                CellIdentityCdma cdmaIdentity = ((CellInfoCdma) cellInfo).getCellIdentity();
                // CDMA has no mcc. Base station id, system id and network id fill the cellId, mnc
                // and lac slots, and UNSET_VALUE fills mcc so appendCellId leaves it out.
                appendCellId(networkType, cdmaIdentity.getBasestationId(), cdmaIdentity.getSystemId(), UNSET_VALUE, cdmaIdentity.getNetworkId(), stringBuilder);
                break;
            default:
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Adds up to four entries: ASU level, dBm, level and the identity text.
     */
    private static void putSignalStrength(CellSignalStrength cellSignalStrength, String identity, Map<String, String> cellInfo) {
        // Android reports 99 for an unknown ASU level. That reading is therefore left out, and the
        // map gets three entries instead of four.
        if (cellSignalStrength.getAsuLevel() != 99)
            cellInfo.put(StringPool.decode(""), String.valueOf(cellSignalStrength.getAsuLevel()));

        cellInfo.put(StringPool.decode(""), String.valueOf(cellSignalStrength.getDbm()));
        cellInfo.put(StringPool.decode(""), String.valueOf(cellSignalStrength.getLevel()));
        cellInfo.put(StringPool.decode(""), identity);
    }

    /**
     * Writes nothing unless isValidCell passes. Otherwise it appends the type name, then cellId,
     * mcc, mnc and lac in that order, skipping each one equal to -1. mcc is written before mnc,
     * the reverse of the parameter order.
     */
    private static void appendCellId(CellDataParser.CellularNetworkType networkType, int cellId, int mnc, int mcc, int lac, StringBuilder stringBuilder) {
        if (isValidCell(cellId, mnc, mcc, lac)) {
            stringBuilder.append(networkType);
            stringBuilder.append("");
            if (cellId != -1) {
                stringBuilder.append(cellId);
                stringBuilder.append("");
            }
            if (mcc != UNSET_VALUE) {
                stringBuilder.append(mcc);
                stringBuilder.append("");
            }
            if (mnc != UNSET_VALUE) {
                stringBuilder.append(mnc);
                stringBuilder.append("");
            }
            if (lac != UNSET_VALUE) {
                stringBuilder.append(lac);
            }
        }
    }

    /**
     * Returns null when cell info support is reported absent, when the service object is not a
     * TelephonyManager, or when reading throws. getAllCellInfo may itself return null or an empty
     * list, which both callers also handle.
     */
    private static List<CellInfo> fetchCellInfoList(Context context) {
        if (!AndroidBuildInfo.TelephonyManager.hasCellInfoSupport())
        {
            return null;
        }
        try {
            Object telephonyObject = context.getSystemService(StringPool.decode(""));
            if (!(telephonyObject instanceof TelephonyManager))
                return null;
            return ((TelephonyManager) telephonyObject).getAllCellInfo();
        } catch (SecurityException error) {
            StringPool.Dev.logError(className, StringPool.decode(""), error.toString());
            ErrorTracker.recordSecurityError(error);

            ErrorReporter.getInstance().reportException(error);
        } catch (Exception error) {
            // Any other failure goes to BitMixer.logError and also ends in null.
            BitMixer.logError(error, className, error);
        }
        return null;
    }

}
