#!/bin/sh
# Builds the stand-in for the native library "MPC" (the client's meeting network core) and its
# attendee program: OUTDIR/libMPC.so (load with -Djna.library.path=OUTDIR) and OUTDIR/mpc-attendee.
# Usage: stubs/mpc/build.sh OUTDIR
set -e
out=${1:?usage: build.sh OUTDIR}
src=$(dirname "$0")
mkdir -p "$out"
gcc -Wall -O2 -shared -fPIC -pthread -o "$out/libMPC.so" "$src/MPC.c" "$src/mpc_util.c"
gcc -Wall -O2 -o "$out/mpc-attendee" "$src/attendee.c" "$src/mpc_util.c"
