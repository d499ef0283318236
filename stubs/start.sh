#!/usr/bin/env bash
# Starts the stand-in trading server and then the terminal, from the repository root, after the
# build (mvn -B package). The stand-ins of host programs in stubs/bin come first on the PATH.
cd "$(dirname "$0")/.."
export PATH="$PWD/stubs/bin:$PATH"
java -cp target/classes standin.TradingServer &
server=$!
trap 'kill $server' EXIT
sleep 2
java -jar target/tradingterminal-1.0.jar "$@"
