/*
 * Stand-in for the billing SDK's native library, libmegjb.so, which CmgameApplication loads at start.
 * The SDK's stand-in is plain Java, so this library holds nothing.
 */
