/*
 * A callback that receives a single ResultData through onResult.
 */
package app.core;

public interface ResultCallback3 {
   void onResult(ResultData data);
}
