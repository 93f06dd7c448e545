/*
 * Reports the CPU ABI and total RAM by reading system sources directly: the output of a getprop
 * child process and the first line of /proc/meminfo. Each method closes its readers in finally,
 * swallows I/O errors and falls back to a platform constant or to zero.
 */
package com.ucweb.sysinfo;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class HardwareInfo {

    public static String getCpuAbi() {
        String str = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            isr = new InputStreamReader(process.getInputStream());
            br = new BufferedReader(isr);

            str = br.readLine();
        } catch (IOException e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
            }
            // The child process is destroyed even when reading failed, so none is left running
            // after a call.
            if (process != null) {
                process.destroy();
            }
        }

        // An empty or failed read falls back to Build.CPU_ABI.
        return TextUtils.isEmpty(str) ? Build.CPU_ABI : str;
    }

    public static int getTotalMemoryKb() {
        String s = null;
        int totalMemoryKb = 0;
        BufferedReader br = null;
        FileReader fReader = null;

        try {
            fReader = new FileReader("/proc/meminfo");
            br = new BufferedReader(fReader, 8 * 1024);
            s = br.readLine();
            if (!TextUtils.isEmpty(s)) {
                // A first line such as "MemTotal: 1858756 kB" splits on whitespace into three
                // tokens, so index 1 holds the size in kilobytes.
                String[] tempStr = s.split("\\s+");
                if (tempStr != null && tempStr.length > 1) {
                    totalMemoryKb = Integer.valueOf(tempStr[1]);
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }

                if (fReader != null) {
                    fReader.close();
                }
            } catch (IOException e) {
            }
        }

        return totalMemoryKb;
    }
}
