#!/usr/bin/env bash
# Builds the native stand-ins (stubs/native/*.c) into target/native, for java.library.path.
set -euo pipefail
cd "$(dirname "$0")/../.."
if [ -z "${JAVA_HOME:-}" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
out=target/native
mkdir -p $out
cc=${CC:-gcc}
flags="-shared -fPIC -O2 -std=c99 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
$cc $flags -o $out/libCardiovascularLowFreqAlg.so stubs/native/cardiovascular_alg.c -lm
$cc $flags -DHIGH_FREQ -o $out/libCardiovascularHighFreqAlg.so stubs/native/cardiovascular_alg.c -lm
$cc $flags -o $out/libEcgFilterAlg.so stubs/native/ecg_filter_alg.c -lm
