/*
 * Parses one HTTP authentication challenge value into a scheme type and its parameters, then
 * answers whether the challenge can be served. The constructor reads the word before the first
 * space: Basic sets the type to 1, Digest sets it to 2 and defaults the algorithm to md5, and
 * anything else leaves 0 and stops. For a known scheme, the rest of the string is split on commas
 * outside double quotes, and each name=value piece sets a field. Callers set the method and uri
 * separately and read the parsed fields through the getters.
 */
package com.MelvaLor.Network;

public final class AuthChallenge
{
  /**
   * 0 means an unrecognised scheme, 1 Basic and 2 Digest; only the constructor sets it.
   */
  private int authType = 0;

  private boolean complete = false;

  private String realm = null;

  private String qop = null;

  private String nonce = null;

  private String opaque = null;

  private String algorithm = null;

  private String method = null;

  private String uri = null;

  private boolean stale = false;

  public boolean isComplete() {
    return this.complete;
  }

  public void setUri(String uri)
  {
    this.uri = uri;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public int getAuthType() {
    return this.authType;
  }

  public String getRealm() {
    return this.realm;
  }

  /**
   * Takes one parameter per pass, up to the next unquoted comma. For example, realm="a,b", nonce=x
   * yields realm="a,b" and then " nonce=x". The last piece has no comma after it, so it is parsed
   * once and ends the loop.
   */
  private void parseChallengeList(String value) {
    if (value != null) {
      int middle;
      do {
        middle = indexOfUnquotedComma(value);
        if (middle >= 0) {
          parseChallengeParam(value.substring(0, middle));

          value = value.substring(middle + 1);
        } else {
          parseChallengeParam(value);
        }
      }
      while (middle >= 0);
    }
  }

  /**
   * Each double quote flips the quoted state, so commas between a pair of quotes are skipped;
   * returns -1 when no unquoted comma remains.
   */
  private static int indexOfUnquotedComma(String value) {
    boolean inQuotes = false;
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '"') {
        inQuotes = !inQuotes;
      } else if ((c == ',') && !inQuotes) {
        return i;
      }
    }
    return -1;
  }

  public String getNonce()
  {
    return this.nonce;
  }

  private void parseChallengeParam(String value) {
    if (value == null)
      return;
    // 61 is the code of '='; a piece without one is ignored.
    int equal = value.indexOf(61);
    if (equal < 0) {
      return;
    }
    String parameter = value.substring(0, equal).trim();
    String qouted = value.substring(equal + 1).trim();
    if (qouted != null) {
      int len = qouted.length();
      // Quotes are stripped only when the value is longer than two characters and both starts and
      // ends with a double quote.
      if ((len > 2) && (qouted.charAt(0) == '"') && (qouted.charAt(len - 1) == '"'))
      {
        qouted = qouted.substring(1, len - 1);
      }

    }

    // realm is read for any scheme; every other parameter is read only for Digest (type 2).
    if (parameter.equalsIgnoreCase("realm")) {
      this.realm = qouted;
    } else if ((this.authType == 2) && (parameter != null) && (qouted != null))
    {
      if (parameter.equalsIgnoreCase("nonce")) {
        this.nonce = qouted;
      } else if (parameter.equalsIgnoreCase("stale")) {
        if ((qouted != null) && (qouted.equalsIgnoreCase("true"))) {
          this.stale = true;
        }
      }
      else if (parameter.equalsIgnoreCase("opaque")) {
        this.opaque = qouted;
      } else if (parameter.equalsIgnoreCase("qop")) {
        // The list is lower-cased, and if any comma-separated option equals auth the field
        // collapses to just auth, e.g. "auth-int, auth" becomes auth. Otherwise the whole list is
        // kept, which isValid rejects.
        this.qop = qouted.toLowerCase();
        for (String option : this.qop.split(",")) {
          if (option.trim().equals("auth")) {
            this.qop = "auth";
          }
        }
      } else if (parameter.equalsIgnoreCase("algorithm"))
        this.algorithm = qouted.toLowerCase();
    }
  }

  public String getOpaque()
  {
    return this.opaque;
  }

  public String getQop() {
    return this.qop;
  }

  public String getAlgorithm() {
    return this.algorithm;
  }

  public AuthChallenge(String authString)
  {
    if ((authString == null) || (authString == null)) {
      return;
    }
    String schemeAndParams;
    if (authString != null) {
      int space = authString.indexOf(' ');

      if (space >= 0) {
        String scheme = authString.substring(0, space).trim();
        if (scheme.equalsIgnoreCase("Digest")) {
          this.authType = 2;
          this.algorithm = "md5";
        } else if (scheme.equalsIgnoreCase("Basic")) {
          this.authType = 1;
        }

        schemeAndParams = authString.substring(space + 1);
      } else {
        if (authString.equalsIgnoreCase("Basic")) {
          this.authType = 1;
        }
        schemeAndParams = null;
      }
    }
    else
    {
      schemeAndParams = null;
    }

    // A bare scheme such as Basic, or an unrecognised one, skips parameter parsing, so realm stays
    // null.
    if ((schemeAndParams == null) || (this.authType == 0))
      return;
    parseChallengeList(schemeAndParams.toString());
  }

  public boolean isValid()
  {
    // Basic is accepted as is; Digest needs a realm, the md5 algorithm and a qop that is absent or
    // auth; type 0 is rejected.
    if (this.authType != 1)
    {
      if (this.authType != 2)
      {
        return false;
      }
      return (this.realm != null) && (this.algorithm.equals("md5")) && ((this.qop == null) || (this.qop.equals("auth")));
    }
    return true;
  }
}
