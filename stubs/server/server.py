#!/usr/bin/env python3
"""Stand-in for the app's servers, for tests and local runs: the app's config endpoints (risk
config, advert model, failure report, feedback), the public-IP lookup and the barcode API.
Each answer is computed from the request and the files in data/. What the app reports is
appended as JSON lines to STATE_DIR/received.jsonl.

    python3 stubs/server/server.py PORT [STATE_DIR]     (PORT 0 picks a free port)
"""
import email.parser
import hashlib
import json
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
STATE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(DATA, '..', 'state')


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def record(entry):
    os.makedirs(STATE, exist_ok=True)
    with open(os.path.join(STATE, 'received.jsonl'), 'a', encoding='utf-8') as f:
        f.write(json.dumps(entry, ensure_ascii=False) + '\n')


def matching_apps(req):
    return [a for a in load('apps.json')
            if a['appName'] == req.get('appName') and a['version'] == req.get('version')]


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, ctype='application/json; charset=utf-8'):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path == '/ip':
            return self.send(200, self.client_address[0].encode(), 'text/plain')
        if path.startswith('/images/'):
            # A product picture: a 1x1 PNG whose colour comes from the barcode.
            code = os.path.splitext(os.path.basename(path))[0]
            if code not in load('products.json'):
                return self.send(404, {'code': 404})
            return self.send(200, png(hashlib.md5(code.encode()).digest()[:3]), 'image/png')
        self.send(404, {'code': 404, 'message': 'not found'})

    def do_POST(self):
        url = urllib.parse.urlsplit(self.path)
        raw = self.body()
        if url.path == '/app/riskConfig':
            apps = matching_apps(json.loads(raw))
            if len(apps) == 0:
                return self.send(200, {'code': 400, 'message': '未匹配到发布的apk包'})
            return self.send(200, {'code': 200, 'data': apps[0]['risk']})
        if url.path == '/app/advertModel':
            req = json.loads(raw)
            apps = matching_apps(req)
            if len(apps) == 0:
                return self.send(200, {'code': 400, 'message': '未匹配到发布的apk包'})
            if len(apps) > 1:
                return self.send(200, {'code': 400,
                                       'message': 'One record is expected, but the query result is multiple records'})
            app = apps[0]
            uuid = hashlib.md5((app['appId'] + ':' + req.get('deviceId', '')).encode()).hexdigest()
            data = {'appId': app['appId'], 'appName': app['advertName'], 'advertModel': app['advertModel'],
                    'slotList': app['slotList'], 'uuid': uuid}
            return self.send(200, {'code': 200, 'data': data})
        if url.path == '/app/abnormalAppUser':
            entry = json.loads(raw)
            entry['path'] = url.path
            record(entry)
            return self.send(200, {'code': 200, 'message': 'ok'})
        if url.path == '/app/feedback':
            msg = email.parser.BytesParser().parsebytes(
                b'Content-Type: ' + self.headers.get('Content-Type', '').encode() + b'\r\n\r\n' + raw)
            entry = {'path': url.path, 'images': []}
            for part in msg.get_payload() if msg.is_multipart() else []:
                name = part.get_param('name', header='content-disposition')
                payload = part.get_payload(decode=True) or b''
                if part.get_filename() is not None:
                    entry['images'].append({'filename': part.get_filename(), 'size': len(payload)})
                else:
                    entry[name] = payload.decode('utf-8')
            if not entry.get('content'):
                return self.send(200, {'code': 400, 'message': '反馈内容不能为空'})
            record(entry)
            return self.send(200, {'code': 200, 'message': '反馈成功'})
        if url.path == '/api/barcode/v1/index':
            form = urllib.parse.parse_qs(raw.decode())
            code = form.get('barcode', [''])[0]
            goods = load('products.json').get(code)
            if goods is None:
                return self.send(200, {'code': 0, 'msg': '未查询到该商品信息', 'data': None})
            goods = dict(goods, image='http://%s%s' % (self.headers.get('Host'), goods['image']))
            return self.send(200, {'code': 1, 'msg': '操作成功', 'data': goods})
        self.send(404, {'code': 404, 'message': 'not found'})

    def log_message(self, fmt, *args):
        sys.stderr.write('stub-server: ' + fmt % args + '\n')


def png(rgb):
    import struct
    import zlib
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 1, 1, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b'\0' + bytes(rgb))) + chunk(b'IEND', b''))


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print('listening on %d' % server.server_address[1], flush=True)
    server.serve_forever()
