/*
 * Supplies a fixed table of 23 string pairs. Each key is a hex string and each value is a text
 * string that ends in "=". Values are looked up by key; the shown code gives no meaning for either
 * side.
 */
package com.u.securekeys;

import java.util.HashMap;

/*
 * Lookup table of obfuscated key names to their encoded values.
 */
final class ProcessedMap {
    /**
     * Builds and returns a new map on every call, so a caller that changes one copy does not
     * affect later calls. The map is a raw HashMap, so callers must cast the keys and values to
     * String themselves. Each put uses a different key, so no entry overwrites another.
     */
    public static final HashMap retrieve() {
        HashMap map = new HashMap();
        map.put("a9f4b3d22a523fdada41c85c175425bcd15b32b4cd0f54d9433accd52d7195a1", "QYAme9gTqRMIn1v0y4PPDO==");
        map.put("462c21096a59d32c6bc1f779547006d9f787344a778e9eef06a78a214b4be9d7", "KnpnkXWziuPxsCuiKobhvuLg66mrv4JhESvj+l1swoN=");
        map.put("4c8b89ff9fc58b97836fa3c34d08d9926fd5ce23c76d7b3ae1dc7dbdd2b1a64a", "iuw2kaDniCmTNoehayIphNCD6NstmdAEC71sf8nW/dO=");
        map.put("c2d4b446a44ce54fab8e01150e24dd24f3d850c7c14dcfe31f6321341dd86874", "5gWxA8QJgDjKsPQpH4uwku==");
        map.put("8c7ed2d9be59e21cf7cfc7da75c6c0cb7dd751f4a870f0f9236f0f35cbaf584e", "T56EDWAlz+Mv8A0wJRgK7R==");
        map.put("bc4a71180870f7945155fbb02f4b0a2e3faa2a62d6d31b7039013055ed19869a", "/0QdWRYzeEmZo7fjjCjhWo==");
        map.put("a4cc6bc01a927e2a78fd3bec51e865ac0d85e4daab6f988d5d33d056e125b1c3", "YL0lXYwls3lam44QtUt0OE==");
        map.put("9af211329b2fc82e5efe906062c730082819b23fe8394bc435e0b1bf0458eb54", "aFeXUvjrgR5HAmBPsuZ4sR==");
        map.put("74e21680eac7385ca408cb01878465fd693b37e58eb0c0c32663a2d8f15d8136", "aVeRviSLiYSgOqYiSuSdsQ==");
        map.put("32755e7bde59fa0e7183e6666df52ac90497e60dc83d290720954ab430b9dcd1", "ABJ52FSoDRZPp3FkiVMXul==");
        map.put("768ab27c8727ab9f117e3262c63f23e5e7733c718e323b1414999bcf78195663", "OysqvSwfPf3JoNarKbzNdE==");
        map.put("3c88e5bf5c57431ea9ceb57e9fa7cdf1581e6f04c3384409fe625f44561475e6", "EGO62FW7/0zWb1+OsD5q3f==");
        map.put("e95dbf55b0ecf6f17732bc00a40991553dbeed21d2c95cc90594ee1c9b8f4e05", "CdHdMDkp9/UGAeHd56kiRs==");
        map.put("4ffdc4bd5a57873d28da374c89854bcd1126dd0ac228c22a95efd312a3e501dd", "aQGO/P6fGgAsWDu2nPEboh==");
        map.put("5962fe2f7916c787d829a1fe714dcf99fb5229bffd39140931d99808c0e02f6c", "QpJTpMkeWosCIThIC+vHbg==");
        map.put("5e539827fb75dd1ee69f7128a5033ffc552191bf79d21216b450da9ed095b5e9", "7JbJaweUHt1pD62MlXWTdF==");
        map.put("109d79437bb9079b50bca1cf364a334ff8edbd7bab38997d73e8450e7122a9e5", "HswnK/cbQnM6rgvHGtU/nP==");
        map.put("34b36454cab2e7842c389f7d88ecb7df279e3918cbac07970d4cde496e70f4c8", "pcQ049MWMKJY76nsEgsH4A==");
        map.put("a7340e44c747eac6bf34d5537c3ed2ed153d05bf0e1855e09148ecbe49e2318e", "7iEV01TfV7GXg6qBUNRbbq==");
        map.put("3edc2c0f73d673a8b7a76340f5e53cb9659efe68921389a853bd4e84ed5ed1", "JLum0YKa12MB+BYXXuSZYF==");
        map.put("db3c14fc53b7765a8ca81d069a282cc31ac96ea059b6a5c37a0d3a38bb5bfc9a", "FqZuDHdfne9EClI+K8mjjj==");
        map.put("d3bad8e769676ac8824ef4b4bf27b0a75722f75aca50178e5c3b0bae0e8ef150", "KtGNICXe1Q5jpGuKvksSuASR3u91dM2AFkN3XzcPAnEanM7yYLaRFKcHtMwIct6T");
        map.put("73ac4213bf2ad9b429018d1c2ede70ea103d57bf6d291ac05bfffbb01f9a7b03", "KtGTAIFb7M9seWqHyotGdDSN1unjtIueEUAEKCI032MkJq2dcEbk2R7tChqw101l");
        return map;
    }
}
