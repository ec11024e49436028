// Stand-in for DSBridge's CompletionHandler: hands an asynchronous result back to the page.
package wendu.dsbridge;

/**
 * Real DSBridge's CompletionHandler also declares complete() and setProgressData; this stub has
 * only complete(T).
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
