#!/usr/bin/env bash
# Starts the app under Robolectric, with the stand-in backend on this machine (see README).
# Usage: ./start.sh [--backend-down [--retry]] [--link URL] [--tap TEXT]...
set -euo pipefail
cd "$(dirname "$0")"
args=()
taps=0
while [ $# -gt 0 ]; do
  case "$1" in
    --backend-down) args+=(-Dbackend=down) ;;
    --retry) args+=(-Dretry=true) ;;
    --link) [ $# -ge 2 ] || { echo "--link needs a URL" >&2; exit 2; }; args+=("-Dlink=$2"); shift ;;
    --tap) [ $# -ge 2 ] || { echo "--tap needs a text" >&2; exit 2; }; taps=$((taps + 1)); args+=("-Dtap.$taps=$2"); shift ;;
    *) echo "usage: $0 [--backend-down [--retry]] [--link URL] [--tap TEXT]..." >&2; exit 2 ;;
  esac
  shift
done
mvn -B -q -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}" 2>&1 | grep -v 'Robolectric\] WARN'
