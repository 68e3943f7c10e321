#!/bin/sh
# Starts the console: the stand-in host (stubs/) with the mod, reading console lines from standard
# input. Build first (see README.md). The one argument names the run folder (default: run).
cd "$(dirname "$0")"
JAVA_HOME="${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}"
JAVA="$JAVA_HOME/bin/java"
exec "$JAVA" -javaagent:stubs/target/stubs.jar -cp "mod/target/classes:$(cat mod/target/classpath.txt)" host.Console "$@"
