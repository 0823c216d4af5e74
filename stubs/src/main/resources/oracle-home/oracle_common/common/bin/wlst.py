# Stands in for the WebLogic wlst.py: the few WLST functions the plugin's scripts call, on a plain
# domain model (attributes per cd path). Runs under python3 (wlst.sh) and Jython 2.7 (loaded by the
# stand-in WLSTInterpreterInvoker, which sets __name__ to 'wlst' so only the functions are defined).
#
#   wlst.py SCRIPT [-loadProperties FILE] [ARGS...]
from __future__ import print_function

import os
import sys
import traceback

_model = None    # {cd path: {attribute: value}} of the template read, None when none is open
_cwd = '/'


def _require():
    if _model is None:
        raise RuntimeError('No template has been read (call readTemplate first)')


def readTemplate(path, *rest):
    global _model, _cwd
    if not os.path.isfile(path):
        raise IOError('readTemplate: template not found: ' + path)
    _model = {'/': {}}
    _cwd = '/'
    print('readTemplate: ' + path)


def cd(path):
    global _cwd
    _require()
    if not path.startswith('/'):
        path = _cwd.rstrip('/') + '/' + path
    parts = []
    for part in path.split('/'):
        if part == '..':
            if parts:
                parts.pop()
        elif part not in ('', '.'):
            parts.append(part)
    _cwd = '/' + '/'.join(parts)
    return _cwd


def set(name, value):
    _require()
    _model.setdefault(_cwd, {})[name] = value


def _xml(value):
    return str(value).replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')


_START = '''#!/bin/sh
# Stands in for the WebLogic startWebLogic.sh: serves HTTP on the domain's listen port, in the foreground.
DOMAIN_HOME=$(cd "$(dirname "$0")/.." && pwd) || exit 1
PORT=$(sed -n 's:.*<listen-port>\\([0-9][0-9]*\\)</listen-port>.*:\\1:p' "$DOMAIN_HOME/config/config.xml" | head -n 1)
PORT=${PORT:-7001}
cd "$DOMAIN_HOME" || exit 1
echo "Starting stand-in server of domain $DOMAIN_HOME on port $PORT (pid $$)"
echo $$ > "$DOMAIN_HOME/server.pid"
exec python3 -u -m http.server --bind 127.0.0.1 "$PORT"
'''

_STOP = '''#!/bin/sh
# Stands in for the WebLogic stopWebLogic.sh: stops the process that startWebLogic.sh recorded.
# Usage: stopWebLogic.sh USER PASSWORD URL (shown, not checked)
DOMAIN_HOME=$(cd "$(dirname "$0")/.." && pwd) || exit 1
PID_FILE="$DOMAIN_HOME/server.pid"
echo "Stopping stand-in server of domain $DOMAIN_HOME (user $1, url $3)"
PID=$(cat "$PID_FILE" 2>/dev/null)
if [ -z "$PID" ] || ! kill -0 "$PID" 2>/dev/null; then
  rm -f "$PID_FILE"
  echo "No running server recorded in $PID_FILE" >&2
  exit 1
fi
kill "$PID"
i=0
while kill -0 "$PID" 2>/dev/null && [ $i -lt 10 ]; do sleep 1; i=$((i + 1)); done
rm -f "$PID_FILE"
echo "Stopped server process $PID"
'''


def writeDomain(path):
    _require()
    name = _model['/'].get('Name') or os.path.basename(os.path.normpath(path))
    # the values at the usual paths win, else any path's, else the defaults
    ports = [a['ListenPort'] for p, a in sorted(_model.items()) if 'ListenPort' in a]
    users = [a['Name'] for p, a in sorted(_model.items())
             if p.startswith('/Security/') and p.endswith('/User/weblogic') and 'Name' in a]
    port = _model.get('/Server/AdminServer', {}).get('ListenPort', (ports + [7001])[0])
    user = _model.get('/Security/' + name + '/User/weblogic', {}).get('Name', (users + ['weblogic'])[0])
    for sub in ('config', 'bin'):
        if not os.path.isdir(os.path.join(path, sub)):
            os.makedirs(os.path.join(path, sub))
    f = open(os.path.join(path, 'config', 'config.xml'), 'w')
    try:
        f.write('<?xml version="1.0" encoding="UTF-8"?>\n'
                '<!-- written by the stand-in wlst.py -->\n'
                '<domain>\n'
                '  <name>' + _xml(name) + '</name>\n'
                '  <server>\n'
                '    <name>AdminServer</name>\n'
                '    <listen-port>' + _xml(port) + '</listen-port>\n'
                '  </server>\n'
                '  <admin-user>' + _xml(user) + '</admin-user>\n'
                '</domain>\n')
    finally:
        f.close()
    for script, text in (('startWebLogic.sh', _START), ('stopWebLogic.sh', _STOP)):
        target = os.path.join(path, 'bin', script)
        f = open(target, 'w')
        try:
            f.write(text)
        finally:
            f.close()
        os.chmod(target, 493)  # 0755
    print('writeDomain: domain ' + name + ' (port ' + str(port) + ') written to ' + path)


def closeTemplate():
    global _model, _cwd
    _model = None
    _cwd = '/'


def exit(exitcode=0):
    sys.exit(exitcode)


if sys.version_info[0] >= 3:
    def execfile(path, globals=None, locals=None):
        # Like Python 2's execfile: runs in the caller's globals unless told otherwise.
        if globals is None:
            frame = sys._getframe(1)
            globals = frame.f_globals
            if locals is None:
                locals = frame.f_locals
        f = open(path)
        try:
            code = compile(f.read(), path, 'exec')
        finally:
            f.close()
        exec(code, globals, globals if locals is None else locals)


def _loadProperties(path):
    props = {}
    f = open(path)
    try:
        for line in f:
            line = line.strip()
            if not line or line[0] in '#!':
                continue
            cut = [i for i in (line.find('='), line.find(':')) if i >= 0]
            if cut:
                props[line[:min(cut)].strip()] = line[min(cut) + 1:].strip()
            else:
                props[line] = ''
    finally:
        f.close()
    return props


def _main(argv):
    if not argv:
        print('usage: wlst.py SCRIPT [-loadProperties FILE] [ARGS...]', file=sys.stderr)
        return 2
    script, rest = argv[0], argv[1:]
    try:
        if len(rest) >= 2 and rest[0] == '-loadProperties':
            globals().update(_loadProperties(rest[1]))
            rest = rest[2:]
        sys.argv = [script] + rest
        globals()['__file__'] = script
        execfile(script, globals())
    except Exception:
        traceback.print_exc()
        return 1
    return 0


if __name__ == '__main__':
    sys.exit(_main(sys.argv[1:]))
