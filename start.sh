#!/usr/bin/env bash
# The start: builds, then runs the app under Robolectric with the stand-in game server and reads the
# game's bridge calls from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath):target/aar/monitor/classes.jar" \
  com.misaza.action.hammer.GameConsole
