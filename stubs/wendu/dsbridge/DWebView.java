// Stand-in for DSBridge's DWebView: a WebView whose page can call the @JavascriptInterface methods of
// objects added with addJavascriptObject, through
//   _dsbridge.call("[namespace.]method", JSON.stringify({data: arg, _dscbstub: "callbackName"}))
// A method (Object arg) answers at once: call() returns {"code":0,"data":value} as JSON. A method
// (Object arg, CompletionHandler handler) answers later: complete(value) runs window[callbackName](value).
// An unknown method gives {"code":-1}.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String name, String args) {
                return invoke(name, args);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    private String invoke(String name, String args) {
        int dot = name.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        try {
            JSONObject json = new JSONObject(args);
            Object arg = json.opt("data");
            final String callback = json.optString("_dscbstub");
            if (target != null) {
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(methodName) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                    Class<?>[] types = m.getParameterTypes();
                    if (types.length == 2 && types[1] == CompletionHandler.class) {
                        m.invoke(target, arg, new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object value) {
                                final String js = "window['" + callback + "'](" + new JSONArray().put(JSONObject.wrap(value)) + "[0])";
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        evaluateJavascript(js, null);
                                    }
                                });
                            }
                        });
                        return new JSONObject().put("code", 0).toString();
                    } else if (types.length == 1) {
                        return new JSONObject().put("code", 0).put("data", JSONObject.wrap(m.invoke(target, arg))).toString();
                    }
                }
            }
            return new JSONObject().put("code", -1).toString();
        } catch (Exception e) {
            // Any failure inside the try, such as args that are not JSON or a bridged method that
            // throws, goes back out of the page's _dsbridge.call as a RuntimeException in this
            // stub, unlike DSBridge, which catches it and returns a {"code":-1} result.
            throw new RuntimeException(e);
        }
    }
}
