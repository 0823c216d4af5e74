#!/bin/sh
# Stands in for the WebLogic wlst.sh: runs the stand-in wlst.py next to it under python3,
# with all arguments; exec passes its exit code through.
exec python3 -u "$(dirname "$0")/wlst.py" "$@"
