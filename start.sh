#!/usr/bin/env bash
# Starts the app under Robolectric against the stand-in servers (see README, "Start"): prints each
# screen's visible texts and saves its screenshot under target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
