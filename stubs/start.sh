#!/usr/bin/env bash
# Starts the stand-in trading server and SMS web service, and then the terminal, from the
# repository root, after the build (mvn -B package). The stand-ins of host programs in stubs/bin
# come first on the PATH.
cd "$(dirname "$0")/.."
export PATH="$PWD/stubs/bin:$PATH"
java -cp target/classes standin.TradingServer &
server=$!
java -cp target/classes standin.SmsService &
sms=$!
trap 'kill $server $sms' EXIT
sleep 2
java -jar target/tradingterminal-1.0.jar "$@"
