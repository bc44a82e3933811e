/*
 * Rates how capable the device is by scoring CPU core count, total RAM and peak CPU frequency,
 * lowering the sum for some chip names, and dividing it down to a small level. getDeviceScore is
 * the entry point: it reads a cached result from static fields, then from KeyValueStore under a
 * key that includes the app version name, and only computes when both miss, then reports and
 * stores the result. getPerformanceJson follows the same two-level caching to build a JSON
 * snapshot of raw CPU and memory figures. The static fields are shared by both paths.
 */
package app.perf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stat.report.NDStatisticHelper;

/**
 * 设备运行性能计算：按CPU核心数、内存、CPU最大频率打分，
 * 根据 soc 芯片型号自动降级, 计算最终设备运行等级分数
 */
public class DeviceScoreUtil {
    /**
     * -255 marks "not computed yet" both here and as the default read from the store; -1 is a real
     * stored result meaning the score could not be worked out.
     */
    private static int totalScore = -255;
    /**
     * Set as a side effect of cpuFreqScore and read by reportScore, so it holds -1 unless
     * frequency scoring ran first.
     */
    private static int cpuMaxFreq = -1;
    /**
     * Empty means the performance JSON has not been built or loaded in this process.
     */
    private static String perParams = "";

    private static int cpuCoreScore() {
        int cpuCoreCount = DevicesUtils.getCpuCount();
        logScore("..获取CPU核数.>" + cpuCoreCount);
        // Only 8 or more cores earn points; any lower count scores 0.
        return cpuCoreCount >= 8 ? 10 : 0;
    }

    /**
     * Returns the first run of digits anywhere in the string, for example "kirin970" gives 970, or
     * -1 when the string has no digit.
     */
    private static int parseFirstNumber(String s) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            String idString = matcher.group(0);
            if (TextUtils.isEmpty(idString)) {
                return -1;
            }

            return Integer.parseInt(idString);
        }

        return -1;
    }

    /**
     * 返回 CPU 最大频率（kHz），读取失败返回 -1
     */
    private static int readMaxCpuFreq() {
        int result = -1;
        try {
            int cpuCoreCount = DevicesUtils.getCpuCount();
            // Every core's maximum is read and the largest kept, because cores on the same chip
            // can report different maximums.
            for (int coreIndex = 0; coreIndex < cpuCoreCount; coreIndex++) {
                String CPU_MAXFREQ = "/sys/devices/system/cpu/cpu"+coreIndex+"/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(CPU_MAXFREQ);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        int bytesRead = stream.read(buffer);
                        if (bytesRead > 0) {
                            int end = 0;
                            // The sysfs value is a digit string followed by a newline, so the
                            // digits end at the first non-digit byte.
                            while (Character.isDigit(buffer[end])) {
                                end++;
                            }
                            Integer freqValue = Integer.parseInt(new String(buffer, 0, end));
                            if (freqValue > result) {
                                result = freqValue;
                            }
                        }
                    } catch (NumberFormatException e) {

                    } finally {
                        stream.close();
                    }
                }
            }

            // Fallback for when no per-core file could be read; /proc/cpuinfo gives MHz, so the
            // value is multiplied by 1000 to match the kHz of the other sources.
            if (result == -1) {
                logScore("..cpu 频率获取方案1失败，采用方案2..>");
                FileInputStream inputStream = new FileInputStream("/proc/cpuinfo");
                try {
                    // When the key is missing readCpuInfoValue gives -1, and -1 * 1000 = -1000 is
                    // not above -1, so result stays -1 and the next fallback runs.
                    int freqCur = readCpuInfoValue("cpu MHz", inputStream) * 1000;
                    if (freqCur > result) {
                        result = freqCur;
                    }
                } finally {
                    inputStream.close();
                }
            }

            if (result == -1) {
                logScore("..cpu 频率获取方案2失败，采用方案3..>");
                FileInputStream inputStream = null;
                InputStreamReader reader = null;
                BufferedReader bufferedReader = null;
                try {
                    inputStream = new FileInputStream("/sys/devices/system/cpu/cpufreq/all_time_in_state");
                    reader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(reader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Blank lines and the header line starting with "freq" are skipped; every
                        // other line begins with a frequency in kHz before its first tab.
                        if (TextUtils.isEmpty(line) || line.startsWith("freq")) continue;
                        int cpuFreq = Integer.parseInt(line.split("\t")[0]);
                        if (cpuFreq > result) {
                            result = cpuFreq;
                        }
                    }
                } catch (NumberFormatException e) {
                    logScore("..方式3 获取cpu 频率最大值失败>" + e.toString());
                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            logScore("..cpu 频率最大值..>" + result);
        } catch (IOException e) {
            logScore("..获取cpu 频率最大值失败>" + e.toString());
            result = -1;
        }
        return result;
    }

    /**
     * Scans from idx up to the end of the current line, skips non-digits, and parses the first
     * digit run, so for "cpu MHz\t\t: 2000.000" it returns 2000; returns -1 if the line ends
     * before a digit.
     */
    private static int parseNumberAt(byte[] buf, int idx) {
        while (idx < buf.length && buf[idx] != '\n') {
            if (!Character.isDigit(buf[idx])) {
                idx++;
                continue;
            }
            int start = idx;
            while (idx < buf.length && Character.isDigit(buf[idx])) {
                idx++;
            }
            // This String constructor sets each char's high byte to the given 0, so each ASCII
            // byte maps to one char.
            return Integer.parseInt(new String(buf, 0, start, idx - start));
        }
        return -1;
    }

    /**
     * Only looks at what a single read returns, at most 1024 bytes, and matches the key only at
     * the start of a line.
     */
    private static int readCpuInfoValue(String key, FileInputStream is) {
        byte[] buffer = new byte[1024];
        try {
            int len = is.read(buffer);
            for (int i = 0; i < len; ++i) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < len; ++j) {
                        int keyIdx = j - i;
                        if (buffer[j] != key.charAt(keyIdx)) {
                            break;
                        }
                        if (keyIdx == key.length() - 1) {
                            // j is the index of the key's last character, so parsing starts right
                            // after the key and picks up the number on the same line.
                            return parseNumberAt(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
        }
        return -1;
    }

    private static int cpuFreqScore() {
        int maxFreq = readMaxCpuFreq();
        cpuMaxFreq = maxFreq;
        if (maxFreq == -1) {
            return -1;
        }
        // Thresholds are in kHz: 2,841,600 kHz, for example, fails the first check and passes the
        // second, scoring 40.
        if (maxFreq >= 2995000) {
            return 50;
        }
        if (maxFreq >= 2800000) {
            return 40;
        }
        if (maxFreq >= 2450000) {
            return 30;
        }
        if (maxFreq >= 2340000) {
            return 20;
        }
        return maxFreq >= 2000000 ? 10 : 0;
    }

    private static int ramScore(Context context){
        long totalRam = getTotalRam(context);

        // The limits are 8 GiB, 7 GiB and 4 GiB in bytes; they are checked from the highest down
        // so the first match wins.
        if (totalRam >= 8589934592l)
            return 30;
        else if (totalRam >= 7516192768l)
            return 20;
        else if (totalRam >= 4294967296l)
            return 10;
        return 0;
    }

    private static String hardwareName(){
        return Build.HARDWARE;
    }

    private static void reportScore(int totalScore,String hardwareModel){
        HashMap<String, Object> totalScoreParams = new HashMap<>();
        totalScoreParams.put("DeviceLevel", totalScore);
        totalScoreParams.put("cpu_max_freq",cpuMaxFreq);
        totalScoreParams.put("hardware_model",hardwareModel);
        String totalScoreJson = new Gson().toJson(totalScoreParams);
        // The JSON map has three keys: the level, the raw maximum frequency and the lowercased
        // hardware name, or "unknown" when that was never read.
        NDStatisticHelper.flushUserInfo(totalScoreJson);
    }

    /**
     * Only the compute path reaches the report and the store; both cache hits return early, so
     * reporting happens once per app version unless the store is cleared.
     */
    public static int getDeviceScore(Context context) {
        logScore("loadDeviceScore...start>");
        if (totalScore != -255) {
            return totalScore;
        }
        String scoreKey = "Device_score_" + AppVersionProvider.getInstance().getVersionName(context);
        String hardwareModel = "unknown";
        try {
            // The result persists per version name, so an update recomputes while a stored -1 is
            // returned as is on later calls.
            totalScore = KeyValueStore.getStore().getInt(context, scoreKey, -255);
            if (totalScore != -255) {
                return totalScore;
            }

            int cpuScore = cpuCoreScore();
            int totalRamScore = ramScore(context);
            int cpuFreqScore = cpuFreqScore();
            // A failed frequency read makes the whole score -1, whatever the core and RAM points
            // were.
            if (cpuFreqScore == -1) {
                totalScore = -1;
            } else {
                int score = cpuScore + totalRamScore + cpuFreqScore;
                if (score > 0) {
                    hardwareModel = hardwareName().toLowerCase();
                    logScore("hardware "+hardwareModel+" totalScore before reduce..>" + score);
                    if (!TextUtils.isEmpty(hardwareModel)) {
                        int model;
                        // The branches are tried in order, so a name containing "mt" is judged
                        // only by its number, and "hi" matches as a substring anywhere in the
                        // name.
                        if (hardwareModel.contains("mt")) {
                            model = parseFirstNumber(hardwareModel);
                            if (model != -1 && model < 6833) {
                                score -= 10;
                            }
                        } else if (hardwareModel.contains("helio") || hardwareModel.contains("hi")) {
                            score -= 10;
                        } else if (hardwareModel.contains("kirin")) {
                            model = parseFirstNumber(hardwareModel);
                            if (model != -1 && model < 960) {
                                score -= 10;
                            }
                        }
                    }
                }
                // The highest sum is 10 + 30 + 50 = 90, so levels run 0 to 10; for 8 cores, 8 GiB,
                // 2.8 GHz on "mt6789": 10 + 30 + 40 = 80, minus 10 because 6789 < 6833, gives 70 /
                // 9 = 7 by integer division.
                totalScore = score / 9;
                logScore("lastScore..>" + totalScore + "\ntotalScore after reduce..>" + score + "\ncpuScore..>" + cpuScore + "\ntotalRamScore..>" + totalRamScore + "\ncpuMaxFreq..>"+cpuFreqScore);
            }
        } catch (Exception e) {
            totalScore = -1;
        }
        reportScore(totalScore,hardwareModel);

        KeyValueStore.getStore().putInt(context, scoreKey, totalScore);
        return totalScore;
    }

    public static long getTotalRam(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info;
        info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        long total = info.totalMem;
        logScore("..当前设备总运行内存.>" + total);
        return total;
    }

    public static long getAvailableRam(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info;
        info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        long availRam = info.availMem;
        logScore("..获取当前设备可用运行内存.>" + availRam);
        return availRam;
    }

    public static long getUsedRam(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info;
        info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Used memory is derived as total minus available, from a single MemoryInfo snapshot so
        // the two values match.
        long usedRam = info.totalMem - info.availMem;
        logScore("..获取当前设备已使用运行内存.>" + usedRam);
        return usedRam;
    }

    /**
     * Built once per app version and cached in both perParams and the store; the frequency is read
     * again here rather than taken from cpuMaxFreq.
     */
    public static String getPerformanceJson(Context context){
        if (!TextUtils.isEmpty(perParams)){
            return perParams;
        }
        String performanceParamsKey = "Device_performance_" + AppVersionProvider.getInstance().getVersionName(context);
        perParams = KeyValueStore.getStore().getString(context,performanceParamsKey, "");
        if (!TextUtils.isEmpty(perParams)) {
            return perParams;
        }
        // Byte counts are divided by 2^30 to get GiB; for example 5,905,580,032 bytes gives 5.5,
        // stored as 5.50 after rounding half up to two places.
        double deviceRam = (double) getTotalRam(context) / 1073741824;
        double deviceUseRam = (double) getUsedRam(context) / 1073741824;
        double deviceFreeRam = (double) getAvailableRam(context) / 1073741824;

        BigDecimal rd = BigDecimal.valueOf(deviceRam).setScale(2, RoundingMode.HALF_UP);
        BigDecimal useR = BigDecimal.valueOf(deviceUseRam).setScale(2, RoundingMode.HALF_UP);
        BigDecimal freeR = BigDecimal.valueOf(deviceFreeRam).setScale(2, RoundingMode.HALF_UP);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cpu_core_num", DevicesUtils.getCpuCount());
        params.put("cpu_max_freq",readMaxCpuFreq());
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("device_ram",rd.floatValue());
        params.put("device_used_ram",useR.floatValue());
        params.put("device_free_ram",freeR.floatValue());
        DeviceScoreUtil.perParams = new Gson().toJson(params);
        logScore("performance json..>" + DeviceScoreUtil.perParams);
        KeyValueStore.getStore().putString(context,performanceParamsKey,DeviceScoreUtil.perParams);
        return DeviceScoreUtil.perParams;
    }

    private static void logScore(String msg) {
        SdkLogger.debugLog("COM-DeviceScoreUtil", msg);
    }
}
