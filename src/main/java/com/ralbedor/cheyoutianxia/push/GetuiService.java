/*
 * Empty subclass of the Getui SDK's PushService that keeps all of its behaviour.
 */
package com.ralbedor.cheyoutianxia.push;

import com.igexin.sdk.PushService;

public class GetuiService extends PushService {
}
