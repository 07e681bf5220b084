#!/usr/bin/env bash
# Starts the app under Robolectric, with the stand-in backend on this machine (see README).
# Usage: ./start.sh [--backend-down [--retry]]
set -euo pipefail
cd "$(dirname "$0")"
args=()
for arg in "$@"; do
  case "$arg" in
    --backend-down) args+=(-Dbackend=down) ;;
    --retry) args+=(-Dretry=true) ;;
    *) echo "usage: $0 [--backend-down [--retry]]" >&2; exit 2 ;;
  esac
done
mvn -B -q -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}" 2>&1 | grep -v 'Robolectric\] WARN'
