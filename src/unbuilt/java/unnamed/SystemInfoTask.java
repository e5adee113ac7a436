/*
 * Runnable whose action is chosen by type. Type 0 shows a label on the game controller, type 1
 * samples device statistics and posts them to the panel's main handler, and any other type
 * requests a frame callback on the panel. The type 1 pass reads CPU frequency, RAM, CPU usage,
 * swap, temperature, battery state and the hardware name. It reads the panel's fields directly,
 * but hands each result to a task posted on mainHandler, so the display work happens in those
 * posted tasks.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class SystemInfoTask implements Runnable {
    public final byte type;
    public final OverlayControlPanel host;

    public SystemInfoTask(OverlayControlPanel host, byte type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                OverlayControlPanel panel = this.host;
                GameController controller = panel.gameController;
                // Nothing is shown unless a controller exists and is attached.
                if (controller != null && controller.attached) {
                    controller.showLabel(panel.labelIconRes, panel.titleText);
                    return;
                }
                return;
            case 1:
                // Refresh the info in the panel
                OverlayControlPanel host = this.host;
                // The whole sampling pass is skipped unless a refresh is scheduled.
                if (host.refreshScheduled) {
                    double cpuFrequencyMHz = 0.0;

                    try {
                        // Try to read the current CPU frequency from the system
                        BufferedReader cpuFreqHandle = new BufferedReader(
                            new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")
                        );
                        String frequencyString = cpuFreqHandle.readLine();
                        if (frequencyString != null) {
                            long frequencyValue = Long.parseLong(frequencyString);
                            // The value in scaling_cur_freq is in kHz, so dividing by 1000 gives
                            // MHz; for example, 1804800 becomes 1804.8. Values under 1000, a
                            // missing line or a read failure leave 0.
                            if (frequencyValue >= 1000) {
                                cpuFrequencyMHz = (double)frequencyValue / 1000.0;
                            }
                        }
                        cpuFreqHandle.close();
                    } catch (IOException ignored) {
                        cpuFrequencyMHz = 0.0;
                    }

                    // From 1000 MHz upward the text is in GHz with two decimals, so 1804.8 gives
                    // 1.80 GHz. Below that it is whole MHz, so a failed read shows 0 MHz.
                    String formattedFreq = cpuFrequencyMHz >= 1000.0 
                        ? String.format("%.2f GHz", cpuFrequencyMHz / 1000.0)
                        : String.format("%.0f MHz", cpuFrequencyMHz);

                    // Get RAM information
                    ActivityManager am = (ActivityManager) host.service.getSystemService(Context.ACTIVITY_SERVICE);
                    android.app.ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memInfo);
                    // Used RAM in bytes is the total memory minus the memory the system reports as
                    // available.
                    long ramUsedBytes = memInfo.totalMem - memInfo.availMem;

                    float overallCpuUsage = ErrorReporter.cpuUsage();

                    // Get swap information
                    long swapUsedMb = 0;
                    try {
                        BufferedReader memFile = new BufferedReader(new FileReader("/proc/meminfo"));
                        String line;
                        long swapTotalKb = 0;
                        long swapFreeKb = 0;
                        // Lines in meminfo look like "SwapTotal: 2097152 kB", so the second
                        // whitespace-separated token is the number in kB.
                        while ((line = memFile.readLine()) != null) {
                            if (line.startsWith("SwapTotal:")) {
                                swapTotalKb = Long.parseLong(line.split("\\s+")[1]);
                            }
                            if (line.startsWith("SwapFree:")) {
                                String value = line.split("\\s+")[1];
                                swapFreeKb = 0;
                                try {
                                    swapFreeKb = Long.parseLong(value);
                                    // A negative SwapFree is replaced by Long.MAX_VALUE, and a
                                    // non-numeric one leaves 0.
                                    if (swapFreeKb < 0) {
                                        swapFreeKb = Long.MAX_VALUE;
                                    }
                                } catch (NumberFormatException e) {
                                    // Ignore invalid numbers
                                }
                            }
                            // Scanning stops once both values are positive, so the whole file is
                            // read when swap is absent or no swap is free.
                            if (swapTotalKb > 0 && swapFreeKb > 0) {
                                break;
                            }
                        }
                        // Converts kB to MB; for example, a total of 2097152 and a free value of
                        // 1048576 give 1024 MB used.
                        swapUsedMb = (swapTotalKb - swapFreeKb) / 1024;
                        memFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Update UI with calculated values
                    host.mainHandler.post(new PanelTask(host, formattedFreq, (byte)10));

                    double tempValue = FlagDefaults.readTemperature(host.service);
                    MeterController meter = host.meterController;
                    
                    // Meter and battery updates are only prepared while the meter is showing.
                    if (meter != null && meter.isShowing()) {
                        host.mainHandler.post(new MeterTask(host, formattedFreq, tempValue));

                        MeterController current = host.meterController;
                        // Battery details are skipped while the meter is minimized.
                        if (!current.minimized) {
                            // Update battery info
                            String tempStatus = ((PanelSettings)host.appGraph.settingsStore().settings.getValue()).temperatureUnit();
                            float tempValue2 = GameModeUtils.batteryTemperature(host.service, 
                                ((PanelSettings)host.appGraph.settingsStore().settings.getValue()).temperatureUnit());

                            Intent batteryStatus = GameModeUtils.batteryIntent(host.service);
                            int batteryPercentage = -1;
                            if (batteryStatus != null) {
                                int chargeLevel = batteryStatus.getIntExtra("level", -1);
                                int maxLevel = batteryStatus.getIntExtra("scale", -1);
                                if (chargeLevel != -1 && maxLevel != -1) {
                                    // The percentage is level over scale times 100, so 45 of 100
                                    // gives 45. A missing extra or a missing intent leaves -1,
                                    // which is shown as N/A.
                                    batteryPercentage = (int)((float)chargeLevel / (float)maxLevel * 100.0F);
                                }
                            }

                            // Get battery status icon
                            Intent batteryIntent = GameModeUtils.batteryIntent(host.service);
                            int batteryIconRes;
                            if (batteryIntent != null) {
                                int chargingStatus = batteryIntent.getIntExtra("status", -1);
                                // Status 2 and status 5 are BatteryManager's charging and full
                                // states, which take the charging icon set. Any other status, or a
                                // missing intent, takes the normal icon set.
                                if (chargingStatus != 2 && chargingStatus != 5) {
                                    batteryIconRes = GameModeUtils.batteryIcon(batteryPercentage);
                                } else {
                                    batteryIconRes = GameModeUtils.chargingIcon(batteryPercentage);
                                }
                            } else {
                                batteryIconRes = GameModeUtils.batteryIcon(batteryPercentage);
                            }

                            String batteryText = batteryPercentage != -1 ? batteryPercentage + "%" : "N/A";
                            host.mainHandler.post(new BatteryTask(host, tempValue2, tempStatus, batteryIconRes, batteryText));
                        }

                        // With touch lock on, a type 0 task is queued so the label is shown from
                        // the main handler.
                        if (host.touchLockEnabled) {
                            host.mainHandler.post(new SystemInfoTask(host, (byte)0));
                        }
                    }

                    // Get hardware information
                    if (host.labelText.length() == 0) {
                        String hardwareName;
                        try {
                            Process getprop = Runtime.getRuntime().exec("getprop ro.hardware");
                            BufferedReader hwReader = new BufferedReader(
                                new InputStreamReader(getprop.getInputStream()));
                            hardwareName = hwReader.readLine();
                            hwReader.close();
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                            hardwareName = "N/A";
                        }
                        // A null line, or any failure while running getprop, leaves N/A.
                        host.labelText = hardwareName != null ? hardwareName : "N/A";
                    }

                    // The raw numbers (CPU usage, MHz, RAM bytes and swap MB) go to the stats task
                    // last.
                    host.mainHandler.post(new StatsTask(host, overallCpuUsage, cpuFrequencyMHz, ramUsedBytes, swapUsedMb));
                    return;
                }
                return;
            default:
                // Any type other than 0 or 1 falls through to postFrameCallback2.
                this.host.postFrameCallback2();
                return;
        }
    }
}
