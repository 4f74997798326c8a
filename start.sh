#!/bin/sh
# The start: builds the app, runs the replacement backend (stubs/server) as its own process on this machine,
# then launches the app from its launcher activity under Robolectric, pointed at that backend by the bp.*
# settings, and prints what the first screens show.
set -eu
cd "$(dirname "$0")"
PORT=${PORT:-18081}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/test-classes:target/classes:target/aar-classes:$(cat target/classpath.txt)"
java -cp "$CP" backend.Backend "$PORT" stubs/server/data.json &
BACKEND=$!
trap 'kill $BACKEND' EXIT INT TERM
sleep 2
ROOT="http://127.0.0.1:$PORT"
java -Dbp.server="$ROOT" -Dbp.onenet="$ROOT/onenet" -Dbp.weixin="$ROOT/weixin" -Dbp.store="$ROOT" -Dbp.app="$ROOT" \
  -Drobolectric.usePreinstrumentedJars=false -cp "$CP" com.dradera.bloodpressure.start.Launch
