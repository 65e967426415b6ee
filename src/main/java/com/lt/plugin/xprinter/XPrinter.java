/*
 * Bridges plugin calls to a POS printer service: init binds PosprinterService and keeps its
 * IMyBinder, connect calls open a Bluetooth, network or USB port, and write calls send raw bytes
 * or command lists. Apart from init and the two listener calls, each call first checks that the
 * binder exists, and most write calls also check the connected flag, which is set by connect
 * callbacks and cleared by disconnects. Command-list calls resolve each command by reflection to a
 * static byte builder in the library's Pos58, Pos76, Pos80 or TSC class and send all built byte
 * arrays in one WriteSendData. Replies use code 0 for success, 1 for bad parameters and 2 for
 * missing state or device failure.
 */
package com.lt.plugin.xprinter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lt.plugin.PluginActivity;
import com.lt.plugin.Plugin;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.xprinter.model.AddressParams;
import com.lt.plugin.xprinter.model.CommandList;
import com.lt.plugin.xprinter.model.DiscoveryParams;
import com.lt.plugin.xprinter.model.NetPortParams;
import com.lt.plugin.xprinter.model.SendDataParams;
import com.lt.plugin.xprinter.model.WriteParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.service.PosprinterService;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.BitmapToByteData.AlignType;
import net.posprinter.utils.BitmapToByteData.BmpType;
import net.posprinter.utils.DataForSendToPrinterPos58;
import net.posprinter.utils.DataForSendToPrinterPos76;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.DataForSendToPrinterTSC;
import net.posprinter.utils.PosPrinterDev;
import net.posprinter.utils.StringUtils;

import org.json.JSONObject;

public class XPrinter implements Plugin {


    /**
     * Assigned only in onServiceConnected, so null means the bind started by init has not
     * completed.
     */
    private IMyBinder binder;

    /**
     * Gate for most write calls; it is only set true by a connect call's success callback.
     */
    private boolean connected = false;

    /**
     * Returns true after sending code 2, so the caller only has to return.
     */
    private boolean failIfNotConnected(PluginCallback callback) {
        if (!connected) {
            PluginResult.send(2, "没有成功连接设备", callback);
            return true;
        }
        return false;
    }

    /**
     * Only connect calls pass isConnect; a successful connect sets the flag that write calls
     * check, and a failed connect clears it, as do the disconnect calls.
     */
    private TaskCallback createCallback(PluginCallback callback, boolean isConnect) {
        return new TaskCallback() {
            @Override
            public void OnSucceed() {
                if (isConnect) {
                    connected = true;
                }
                // Success is reported as code 0 with an empty message, and failure as code 2 with
                // "failed".
                PluginResult.send(0, "", callback);
            }

            @Override
            public void OnFailed() {
                if (isConnect) {
                    connected = false;
                }
                PluginResult.send(2, "failed", callback);
            }
        };
    }

    private boolean failIfNotInitialized(PluginCallback callback) {
        if (binder == null) {
            PluginResult.send(2, "没有成功调用 init 初始化", callback);
            return true;
        }
        return false;
    }

    public void checkLinkedState(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        // Passed false, so the result of this check never changes the connected flag.
        binder.CheckLinkedState(createCallback(callback, false));
    }


    public void connectBtPort(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        // Arguments are parsed by re-serializing the JSON. A null result means parsing failed and
        // is answered with code 1 before the binder is used.
        AddressParams params = PluginUtils.fromJson(json.toString(), AddressParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        binder.ConnectBtPort(params.address, createCallback(callback, true));
    }


    public void connectNetPort(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        NetPortParams params = PluginUtils.fromJson(json.toString(), NetPortParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        binder.ConnectNetPort(params.address, params.port, createCallback(callback, true));
    }

    public void connectUsbPort(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        AddressParams params = PluginUtils.fromJson(json.toString(), AddressParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        // Unlike the Bluetooth and network connects, the USB connect also passes the activity to
        // the binder.
        binder.ConnectUsbPort(activity, params.address, createCallback(callback, true));
    }

    public void disconnectCurrentPort(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        // The flag is cleared before the request, so write calls are refused from now on even if
        // the disconnect itself reports failure.
        connected = false;
        binder.DisconnectCurrentPort(createCallback(callback, false));
    }

    public void disconnectNetPort(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        connected = false;
        binder.DisconnetNetPort(createCallback(callback, false));
    }

    public void getBtAvailableDevice(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        // The device list is returned synchronously by the binder and sent as JSON.
        PluginResult.send(PluginUtils.toJson(binder.getBtAvailableDevice()), callback);
    }

    public void init(JSONObject json, PluginActivity activity, PluginCallback callback) {
        // Once bound, a repeated init answers success right away. While a bind is still pending
        // binder is null, so a second init starts another bind.
        if (binder != null) {
            PluginResult.send(0, "", callback);
            return;
        }
        final ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The service's binder is cast to IMyBinder, and success is only reported after it
                // is stored, so calls made after this reply pass failIfNotInitialized.
                binder = (IMyBinder) iBinder;

                PluginResult.send(0, "", callback);
                Log.d("XPrinter", "onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // These lifecycle callbacks reuse the init callback, so the same callback can
                // receive an error after it has already been answered with success.
                PluginResult.send(1, "service disconnected", callback);
                Log.e("XPrinter", "onServiceDisconnected");
            }

            @Override
            public void onBindingDied(ComponentName name) {
                PluginResult.send(1, "binding died", callback);
                Log.e("XPrinter", "onBindingDied");
            }

            @Override
            public void onNullBinding(ComponentName name) {
                PluginResult.send(1, "null binding", callback);
                Log.e("XPrinter", "onNullBinding");
            }
        };
        Intent intent = new Intent(activity, PosprinterService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The reply comes later through
        // the connection callbacks, not from this method.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void onDiscovery(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        DiscoveryParams params = PluginUtils.fromJson(json.toString(), DiscoveryParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        // The match is case-sensitive, and any other or missing portType, for example "usb", stays
        // Unknown.
        PosPrinterDev.PortType portType = PosPrinterDev.PortType.Unknown;
        if ("USB".equals(params.portType)) {
            portType = PosPrinterDev.PortType.USB;
        } else if ("Bluetooth".equals(params.portType)) {
            portType = PosPrinterDev.PortType.Bluetooth;
        } else if ("Ethernet".equals(params.portType)) {
            portType = PosPrinterDev.PortType.Ethernet;
        }
        PluginResult.send(PluginUtils.toJson(binder.OnDiscovery(portType, activity)), callback);
    }

    public void removeListener(JSONObject json, PluginActivity activity, PluginCallback callback) {
        PluginResult.send(0, "", callback);
    }

    public void setListener(JSONObject json, PluginActivity activity, PluginCallback callback) {
        // The trailing true is passed to send here, unlike the other calls; removeListener
        // only answers success.
        PluginResult.send(0, "", callback, true);
    }

    public void write(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) return;
        if (failIfNotConnected(callback)) return;
        WriteParams params = PluginUtils.fromJson(json.toString(), WriteParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }


        // Raw data is converted by PluginUtils.toBytes and written in one call; the outcome
        // arrives through the TaskCallback.
        byte[] data = PluginUtils.toBytes(params.data);
        binder.Write(data, createCallback(callback, false));
    }

    public void writeDataByUSB(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        final SendDataParams params = PluginUtils.fromJson(json.toString(), SendDataParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        // Only initialization is checked here, not the connected flag. The parsed list is handed
        // to the library when it calls processDataBeforeSend.
        binder.writeDataByUSB(createCallback(callback, false), new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                return params.getData();
            }
        });
    }


    public void writePos58(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        if (failIfNotConnected(callback)) {
            return;
        }
        CommandList data = PluginUtils.fromJson(json.toString(), CommandList.class);
        if (data == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        List<CommandList.Command> cmds = data.cmds;
        // An empty or missing command list is answered with code 1 before any reflection work.
        if (cmds == null || cmds.size() == 0) {
            PluginResult.send(1, "指令列表不能为空", callback);
            return;
        }
        if (pos58Methods == null) {
            // The declared-method array is fetched once and kept in a field for later calls on
            // this printer class.
            pos58Methods = DataForSendToPrinterPos58.class.getDeclaredMethods();
        }
        // The POS classes pass true so a one-argument "text" command is encoded directly, while
        // writeTSC passes false and "text" is looked up like any other command.
        executeCommands(pos58Methods, callback, data, true);
    }

    public void writePos76(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        if (failIfNotConnected(callback)) {
            return;
        }
        CommandList data = PluginUtils.fromJson(json.toString(), CommandList.class);
        if (data == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        List<CommandList.Command> cmds = data.cmds;
        if (cmds == null || cmds.size() == 0) {
            PluginResult.send(1, "指令列表不能为空", callback);
            return;
        }
        if (pos76Methods == null) {
            pos76Methods = DataForSendToPrinterPos76.class.getDeclaredMethods();
        }
        executeCommands(pos76Methods, callback, data, true);
    }

    public void writePos80(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        if (failIfNotConnected(callback)) {
            return;
        }
        CommandList data = PluginUtils.fromJson(json.toString(), CommandList.class);
        if (data == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        List<CommandList.Command> cmds = data.cmds;
        if (cmds == null || cmds.size() == 0) {
            PluginResult.send(1, "指令列表不能为空", callback);
            return;
        }
        if (pos80Methods == null) {
            pos80Methods = DataForSendToPrinterPos80.class.getDeclaredMethods();
        }
        executeCommands(pos80Methods, callback, data, true);
    }

    public void writeSendData(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        if (failIfNotConnected(callback)) {
            return;
        }
        SendDataParams params = PluginUtils.fromJson(json.toString(), SendDataParams.class);
        if (params == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        sendData(params.getData(), callback);
    }


    public void writeTSC(JSONObject json, PluginActivity activity, PluginCallback callback) {
        if (failIfNotInitialized(callback)) {
            return;
        }
        if (failIfNotConnected(callback)) {
            return;
        }
        CommandList data = PluginUtils.fromJson(json.toString(), CommandList.class);
        if (data == null) {
            PluginResult.send(1, "参数错误", callback);
            return;
        }
        List<CommandList.Command> cmds = data.cmds;
        if (cmds == null || cmds.size() == 0) {
            PluginResult.send(1, "指令列表不能为空", callback);
            return;
        }
        if (tscMethods == null) {
            tscMethods = DataForSendToPrinterTSC.class.getDeclaredMethods();
        }
        executeCommands(tscMethods, callback, data, false);
    }

    // Each command is resolved to a static builder method of the same name and argument count;
    // its arguments are converted to the parameter types and the returned bytes are sent together.
    private void executeCommands(Method[] methods, PluginCallback callback, CommandList data, boolean enableText) {
        // Built byte arrays are collected in command order, and nothing is sent until every
        // command has been built.
        List<byte[]> results = new ArrayList<>(data.cmds.size());
        for (CommandList.Command cmd : data.cmds) {
            // A bad entry aborts the whole list, so earlier commands that already built bytes are
            // not sent either.
            if (cmd == null) {
                PluginResult.send(1, "不应存在 null 参数", callback);
                return;
            }
            if (TextUtils.isEmpty(cmd.cmd)) {
                PluginResult.send(1, "指令名称不能为空", callback);
                return;
            }
            // A missing arg array counts as zero arguments, which only matches builder methods
            // with no parameters.
            int argCount = cmd.arg == null ? 0 : cmd.arg.length;
            if (enableText && argCount == 1 && "text".equals(cmd.cmd)) {
                // For example {"cmd":"text","arg":["Hello"]} is encoded by StringUtils.strTobytes
                // without looking up any builder method.
                results.add(StringUtils.strTobytes(cmd.arg[0].toString()));
                continue;
            }
            Method match = null;
            Class<?>[] pTypes = null;
            // The first method with the same name and the same number of parameters is used.
            // Overloads differing only in parameter types are picked in getDeclaredMethods order,
            // which Java does not specify.
            for (Method m : methods) {
                if (!cmd.cmd.equals(m.getName())) continue;
                pTypes = m.getParameterTypes();
                if (pTypes.length != argCount) {
                    continue;
                }
                match = m;
                break;
            }
            // Name matching is case-sensitive, and the message includes the argument count that
            // was searched for.
            if (match == null) {
                PluginResult.send(1, "包含 " + argCount + " 个参数的 " + cmd.cmd + " 指令不存在，请注意区分大小写。", callback);
                return;
            }
            // Converted values replace the entries of cmd.arg in place, and that array is then
            // passed to invoke.
            for (int i = 0; i < pTypes.length; i++) {
                Class<?> pT = pTypes[i];
                Object value = cmd.arg[i];
                try {
                    if (pT == intClass) {
                        // JSON numbers can arrive as Double, for example 2.7 becomes 2 by
                        // truncation. Other values go through their string form, so "12" becomes
                        // 12 while "12.5" throws and is answered with code 1.
                        if (value instanceof Double) {
                            value = ((Double) value).intValue();
                        } else if (value instanceof Float) {
                            value = ((Float) value).intValue();
                        } else {
                            value = Integer.parseInt("" + value);
                        }
                    } else if (pT == doubleClass) {
                        if (!(value instanceof Double)) {
                            // A non-Double such as Integer 3 is parsed from "3" to 3.0.
                            value = Double.parseDouble("" + value);
                        }
                    } else if (pT == stringClass) {
                        value = "" + value;
                    } else if (pT == bitmapClass) {
                        // The value is read as Base64 image data. If the bytes are not a decodable
                        // image, BitmapFactory returns null and that null is passed to the
                        // builder.
                        byte[] imageBytes = Base64.decode(value.toString(), Base64.DEFAULT);
                        value = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    } else if (pT == byteArrayClass) {
                        value = PluginUtils.toBytes(value.toString());
                    } else if (pT == bmpTypeClass) {
                        // Any unrecognized string falls back to Threshold, and below any
                        // unrecognized alignment falls back to Left.
                        if ("Dithering".equals(value)) {
                            value = BmpType.Dithering;
                        } else if ("Grey".equals(value)) {
                            value = BmpType.Grey;
                        } else {
                            value = BmpType.Threshold;
                        }
                    } else if (pT == alignTypeClass) {
                        if ("Center".equals(value)) {
                            value = AlignType.Center;
                        } else if ("Right".equals(value)) {
                            value = AlignType.Right;
                        } else {
                            value = AlignType.Left;
                        }
                    } else {
                        // Any other parameter type must already match the value; a mismatch throws
                        // ClassCastException, which is reported with code 1.
                        value = pT.cast(value);
                    }
                    cmd.arg[i] = value;
                } catch (Exception e) {
                    e.printStackTrace();
                    PluginResult.send(1, cmd.cmd + " 指令的参数 " + value + " 转换为 " + pT + " 出错", callback);
                    return;
                }
            }
            try {
                byte[] result;
                // The methods are invoked with a null receiver, so they must be static.
                // Zero-parameter builders are called without arguments because cmd.arg may be
                // null.
                if (pTypes.length > 0) {
                    // The return value is cast to byte[]; any other return type throws, and the
                    // error is reported with code 1.
                    result = (byte[]) match.invoke(null, cmd.arg);
                } else {
                    result = (byte[]) match.invoke(null);
                }
                results.add(result);
            } catch (Exception e) {
                e.printStackTrace();
                PluginResult.send(1,cmd.cmd + " 指令执行出错：" + e.getLocalizedMessage(), callback);
                return;
            }
        }
        // All commands are sent together in one WriteSendData request with one reply.
        sendData(results, callback);
    }

    private void sendData(final List<byte[]> dataList, PluginCallback callback) {
        // The prepared list is returned when the library asks for it, and the outcome is reported
        // through a non-connect TaskCallback.
        binder.WriteSendData(createCallback(callback, false), new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                return dataList;
            }
        });
    }

    /**
     * Method caches for the four printer classes, each filled on first use by its write method.
     */
    private Method[] tscMethods = null;

    private Method[] pos58Methods = null;


    private Method[] pos76Methods = null;

    private Method[] pos80Methods = null;

    /**
     * Parameter types that executeCommands compares by identity to choose how each argument is
     * converted.
     */
    private Class<?> intClass = int.class;

    private Class<?> doubleClass = double.class;

    private Class<?> bitmapClass = Bitmap.class;

    private Class<?> stringClass = String.class;

    private Class<?> bmpTypeClass = BitmapToByteData.BmpType.class;

    private Class<?> alignTypeClass = BitmapToByteData.AlignType.class;

    private Class<?> byteArrayClass = byte[].class;
}
