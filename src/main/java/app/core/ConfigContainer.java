/*
 * Holds one fetched set of configs, a fetch time and an experiment array, and mirrors all three in
 * a JSON object built once in the constructor. fromJson reads that same three-key shape back.
 * equals, hashCode and toString all go through the JSON text, so two containers match when their
 * serialized forms match.
 */
package app.core;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {

  /**
   * Date at millisecond zero of the Unix epoch, assigned in the static block.
   */
  public static final Date EPOCH_DATE;

  /**
   * These fields are public and not final; reassigning one later leaves json, and with it equals
   * and hashCode, unchanged.
   */
  public JSONObject configs;

  public Date fetchTime;

  public JSONArray abtExperiments;

  public JSONObject json;

  public static ConfigContainer fromJson(JSONObject json) throws JSONException {
    return new ConfigContainer(json.getJSONObject("configs_key"), new Date(json.getLong("fetch_time_key")),
            json.getJSONArray("abt_experiments_key"));
  }

  public ConfigContainer(final JSONObject configs, final Date fetchTime, final JSONArray abtExperiments) throws JSONException {
    final JSONObject json = new JSONObject();
    json.put("configs_key", configs);
    // Stored as epoch milliseconds, which fromJson turns back into a Date through getLong; a null
    // fetchTime throws here.
    json.put("fetch_time_key", fetchTime.getTime());
    json.put("abt_experiments_key", abtExperiments);
    this.configs = configs;
    this.fetchTime = fetchTime;
    this.abtExperiments = abtExperiments;
    this.json = json;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConfigContainer)) {
      return false;
    }
    final ConfigContainer other = (ConfigContainer)o;
    return this.json.toString().equals(other.toString());
  }

  public int hashCode() {
    return this.json.toString().hashCode();
  }

  public String toString() {
    return this.json.toString();
  }

  static {
    EPOCH_DATE = new Date(0L);
  }

}
