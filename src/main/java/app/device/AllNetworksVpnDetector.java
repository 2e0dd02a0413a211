/*
 * Decides whether any network the device knows of carries a VPN transport. The answer is stored in
 * the inherited vpnConnected flag that isConnected returns, so fetchVPNInfo must run before
 * isConnected gives a current answer. On a SecurityException it logs, records and reports the
 * error, then steps the static seedE and seedF fields. Any other exception is passed to
 * BitMixer.logException.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import unnamed.BitMixer;

class AllNetworksVpnDetector extends ConnectivityStateBase {
   // Control-flow guard state.
   public static int seedE = 8579;
   public static int seedF;
   private static String logTag;

   public AllNetworksVpnDetector() {
   }

   @Override
   public void fetchVPNInfo(Context context) {
      try {
         ConnectivityManager connectivityMgr = getConnectivityMgr(context);
         // Without a connectivity service, vpnConnected keeps its previous value.
         if (connectivityMgr != null) {
            // Reset before the scan so a VPN seen on an earlier call does not stick; the flag
            // stays false when no network reports TRANSPORT_VPN.
            this.vpnConnected = false;
            Network[] allNetworks = connectivityMgr.getAllNetworks();
            // Stops at the first VPN network. getAllNetworks lists every network, not only the
            // default one, so a VPN that is not the default still counts.
            for (Network network : allNetworks) {
               // Capabilities can be null for a network that went away during the scan; such a
               // network is skipped.
               NetworkCapabilities capabilities = connectivityMgr.getNetworkCapabilities(network);
               if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                  this.vpnConnected = true;
                  return;
               }
            }
         }
      } catch (SecurityException e) {
         // A missing permission lands here. vpnConnected then holds false if the reset already
         // ran, or its earlier value if it did not.
         StringPool.Dev.log(logTag, e.toString());
         ErrorTracker.recordSecurityError(e);
         ErrorReporter.getInstance().report(e);
         // The steps below only rewrite the public static seedE and seedF; the detection result is
         // not touched.
         if ((seedF ^ 0x12ca) != 0) {
            if ((seedE ^ 0x2183) != 0) {
               while (true) {
                  int current = seedE;
                  int probe = current + 78;
                  if (probe != 16) {
                     if (probe != 118) {
                        continue;
                     }
                     while (true) {
                        seedE = (seedE ^ 0x13b2) % 72 ^ 0xd41;
                     }
                  }
                  seedE = current + current + current;
                  break;
               }
            }
            int current;
            do {
               current = seedF;
            } while (current + 65 != 69);
            seedF = current * 41 >> 117 ^ 0x7b6;
            if ((seedE ^ 0x2183) != 0) {
               while (true) {
                  int other = seedE;
                  int probe = other + 65;
                  int next;
                  if (probe != 59) {
                     if (probe != 255) {
                        if (probe != 428) {
                           if (probe != 524) {
                              continue;
                           }
                           while (true) {
                              seedE = (seedE ^ 0x1554) % 117;
                           }
                        }
                        while (true) {
                           seedE = (seedE + other) % 120 >> 4;
                        }
                     }
                     next = other;
                  } else {
                     next = (seedE ^ 0x8c1) * 91;
                     seedE = next;
                  }
                  while (true) {
                     seedE = (next + other ^ 0x902) + other;
                     next = (seedE ^ 0x8c1) * 91;
                     seedE = next;
                  }
               }
            }
            return;
         }
      } catch (Exception e) {
         // Any other failure is handed to BitMixer with the log tag; vpnConnected may then hold a
         // value set partway through the scan.
         BitMixer.logException(e, logTag, e);
      }
   }

   @Override
   public boolean isConnected() {
      return this.vpnConnected;
   }

   static {
      // Seeds the shared StringPool fields and seedF once at class load, then derives the log tag
      // from this class.
      StringPool.seedA = 6859;
      StringPool.flowSeed = 3496;
      StringPool.seedB = 4146;
      seedF = 4810;
      StringPool.flowKey = 3616;
      logTag = StringPool.tagFor(AllNetworksVpnDetector.class);
   }
}
