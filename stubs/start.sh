#!/usr/bin/env bash
# Builds Backpacks and starts the stand-in server (stubs/) with it loaded, in the folder server/ (ignored by git).
# It reads console lines from standard input (README.md, "Start it"). Option: --no-economy.
set -e
cd "$(dirname "$0")/.."
mvn -q -DskipTests package </dev/null >&2
mkdir -p server
cd server
exec java -cp "../target/classes:../target/lib/*" standin.StandInServer "$@"
