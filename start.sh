#!/bin/sh
# Builds the client (once), starts the web server's stand-in and then the client, whose working
# folder is target/run. Under Xvfb: xvfb-run -a ./start.sh
set -e
cd "$(dirname "$0")"
[ -f target/alranex-client-1.0.jar ] || mvn -B -q -DskipTests package
mkdir -p target/run
cp stubs/sounds/*.wav target/run/
CP="$PWD/target/alranex-client-1.0.jar:$PWD/target/lib/*"
WEB_PORT=${WEB_STANDIN_PORT:-8088}
# the web server's stand-in (data in stubs/web/data), on this machine only
java -cp "$CP" -DWEB_STANDIN_PORT="$WEB_PORT" stub.web.WebStandIn > target/run/web-standin.out 2>&1 &
WEB_PID=$!
trap 'kill $WEB_PID 2>/dev/null' EXIT INT TERM
sleep 1
cd target/run
# http.proxyHost sends the meeting URLs, which name fixed example hosts, to the stand-in;
# localhost stays direct. MPC_LOG is the log of the network library's stand-in.
MPC_LOG="$PWD/mpc.log" java -Djna.library.path="$OLDPWD/target/native" \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$WEB_PORT" \
  -cp "$CP" com.alranex.MyMain "$@"
